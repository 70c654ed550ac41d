/*
 * Gives a top-bar fragment Hilt injection: the concrete class must be a DepositsTermsController,
 * injected through the DepositsTermsControllerInjector taken from the generated component. Each
 * onAttach overload calls the superclass, builds the component-aware ContextWrapper if none
 * exists, then calls injectIfNeeded, whose flag limits injection to one run. getContext returns
 * the wrapper in place of the host context, while onGetLayoutInflater wraps the inflater anew on
 * every call.
 */
package lt.telrimex.aciu.features.deposits;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.voucher.DepositsTermsControllerInjector;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * A fragment that can be injected by Hilt.
 */
public abstract class DepositsTermsFragmentBase extends BaseTopBarFragment {
  private ContextWrapper hiltContext;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Null is returned only while there is no host context and the wrapper was not flagged at
    // creation to outlive it.
    if (super.getContext() == null && !contextFromApp) {
      return null;
    }
    ensureContextWrapper();
    return hiltContext;
  }

  private boolean contextFromApp;

  private void ensureContextWrapper() {
    if (hiltContext == null) {
      // Created only once, so a later attach reuses the wrapper built from the first host context.
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromApp = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before the call, so even a failed injection is not retried.
      injected = true;
      ((DepositsTermsControllerInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((DepositsTermsController) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clone the inflater into the component context so inflated views can be injected.
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition is true only if no wrapper exists yet, or if FragmentComponentManager.d of the existing wrapper is
    // this same activity.
    Preconditions.checkState(hiltContext == null ||
            FragmentComponentManager.findActivity(hiltContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}
