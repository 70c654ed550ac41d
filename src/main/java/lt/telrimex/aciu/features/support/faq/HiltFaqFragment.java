/*
 * Package-private base fragment that connects FaqController to Hilt. On attach it wraps the host
 * context with FragmentComponentManager. It then injects the controller through FaqInjector, using
 * the component returned by generatedComponent(). getContext and onGetLayoutInflater return
 * wrapped contexts, so lookups and inflated views use this fragment's component. The wrapper is
 * built once per instance and injection is guarded by a flag, so repeated attach calls are
 * harmless.
 */
package lt.telrimex.aciu.features.support.faq;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

abstract class HiltFaqFragment extends BaseTopBarFragment {
  /**
   * Lazily built from the base context in initContext and reused for the rest of the fragment's
   * life.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private boolean componentAvailable;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      componentAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, and after detach when the flag is false, this gives null like a plain
    // fragment; otherwise it gives the wrapper.
    if (super.getContext() == null && !componentAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the call so no path injects twice.
      injected = true;
      ((FaqInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFaqController((FaqController) UnsafeCasts.unsafeCast(this));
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
    // Each inflater is cloned over its own wrapper so inflated views resolve this fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper contextWrapperFromInflater = contextWrapper;
    // Rejects attaching the same instance to a second activity, checked against the activity found
    // behind the existing wrapper.
    Preconditions.checkState(contextWrapperFromInflater == null || FragmentComponentManager.findActivity(contextWrapperFromInflater) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
