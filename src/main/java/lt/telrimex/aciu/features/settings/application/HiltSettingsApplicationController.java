/*
 * Connects the application-settings fragment to the dependency-injection graph. The first attach
 * wraps the host context in a fragment-bound wrapper via initContext, and inject then calls the
 * generated component's configure method with the concrete SettingsApplicationController, only
 * once per instance. getContext and onGetLayoutInflater expose that wrapper, so the fragment and
 * its inflated views share its component. Reattaching to another activity is refused by a state
 * check.
 */
package lt.telrimex.aciu.features.settings.application;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import settingsinjection.SettingsApplicationConfigurer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class HiltSettingsApplicationController extends BaseTopBarFragment {
  /**
   * Built once by initContext and reused for every later getContext call and attach.
   */
  private ContextWrapper componentContext;

  private boolean componentInjected;

  /**
   * Recorded with the wrapper; when true, the wrapper is still returned after the host context
   * becomes null.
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
    // Gives null when unattached, unless the fix flag is disabled.
    if (super.getContext() == null && !externallyProvidedContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    // Guard needed because both onAttach overloads call inject, and the base onAttach(Context) may
    // call onAttach(Activity) in turn.
    if (!componentInjected) {
      componentInjected = true;
      ((SettingsApplicationConfigurer) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).configure((SettingsApplicationController) UnsafeCasts.unsafeCast(this));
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
    // Inflated views get a context that leads back to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Trips only if an existing wrapper's activity differs from the activity passed in.
    Preconditions.checkState(!(componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
