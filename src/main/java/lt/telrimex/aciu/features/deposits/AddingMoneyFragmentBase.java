/*
 * Hilt injection base for a top-bar fragment whose concrete class must be an
 * AddingMoneyController, injected through AddingMoneyControllerInjector. Both onAttach overloads
 * let the superclass attach first, then create the component-aware ContextWrapper once and call
 * injectIfNeeded, which runs injection at most once per instance. getContext returns that wrapper
 * rather than the host context, and onGetLayoutInflater clones the inflater into a new wrapper on
 * each call.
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

import app.voucher.AddingMoneyControllerInjector;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * A fragment that can be injected by Hilt.
 */
public abstract class AddingMoneyFragmentBase extends BaseTopBarFragment {
  private ContextWrapper hiltContext;

  private boolean injected = false;

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFromApp) {
      return null;
    }
    ensureContextWrapper();
    return hiltContext;
  }

  /**
   * Recorded together with the wrapper; when true, getContext still returns the wrapper after the
   * host context is gone.
   */
  private boolean contextFromApp;

  private void ensureContextWrapper() {
    if (hiltContext == null) {
      // Both values come from the same host context, so the wrapper and the flag are set in one
      // step and never recomputed.
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromApp = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so no second attempt runs.
      injected = true;
      ((AddingMoneyControllerInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AddingMoneyController) UnsafeCasts.unsafeCast(this));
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
    // The condition holds only when no wrapper exists yet or the existing wrapper resolves through
    // FragmentComponentManager.d to this activity.
    Preconditions.checkState(hiltContext == null ||
            FragmentComponentManager.findActivity(hiltContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}
