/*
 * Connects the security-code settings fragment to the dependency-injection graph. initContext
 * wraps the host context once in a fragment-bound wrapper, and inject gets the generated component
 * through GeneratedComponentManagerHolder and calls configure with the concrete
 * SettingsSecurityCodeViewController, only once. getContext and the inflater both use the wrapper,
 * so the fragment and its views resolve dependencies through its component. Attaching the same
 * instance to a second activity fails a state check.
 */
package lt.telrimex.aciu.features.settings.security.code;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import securityinjection.SettingsSecurityCodeConfigurer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class HiltSettingsSecurityCodeViewController extends BaseTopBarFragment {
  /**
   * Created lazily and kept for the fragment's lifetime.
   */
  private ContextWrapper componentContext;

  private boolean componentInjected;

  /**
   * When true, the wrapper is returned even after the host context has gone.
   */
  private boolean externallyProvidedContext;

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      externallyProvidedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null before attach, or after detach with the fix flag enabled.
    if (super.getContext() == null && !externallyProvidedContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    // The flag blocks a second configure when both onAttach overloads run during one attach.
    if (!componentInjected) {
      componentInjected = true;
      ((SettingsSecurityCodeConfigurer) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).configure((SettingsSecurityCodeViewController) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper so inflated views can reach this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails only when an existing wrapper's activity is not the activity being attached.
    Preconditions.checkState(!(componentContext != null && FragmentComponentManager.findActivity(componentContext)  != activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
