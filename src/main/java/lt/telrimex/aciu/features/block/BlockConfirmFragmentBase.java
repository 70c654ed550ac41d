/*
 * Hilt injection base for a top-bar fragment whose concrete class must be a
 * BlockConfirmController, injected through the generated component. Both onAttach overloads first
 * let the superclass attach, then build the component-aware ContextWrapper once and inject once,
 * so later attaches reuse both. getContext hands out the wrapper instead of the host context, and
 * onGetLayoutInflater clones the inflater into a fresh wrapper on each call.
 */
package lt.telrimex.aciu.features.block;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import block.BlockConfirmFragmentGenerated_GeneratedInjector;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * A fragment that can be injected by Hilt.
 */
public abstract class BlockConfirmFragmentBase extends BaseTopBarFragment {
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
   * Set together with the wrapper; when true, getContext keeps returning the wrapper even after
   * the host context is gone.
   */
  private boolean contextFromApp;

  private void ensureContextWrapper() {
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromApp = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the call, so neither a second onAttach overload nor a retry after a failed
      // injection injects again.
      injected = true;
      ((BlockConfirmFragmentGenerated_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBlockConfirmController((BlockConfirmController) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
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
    // The condition is true only when no wrapper exists yet or FragmentComponentManager.d of the existing wrapper is
    // this same activity.
    Preconditions.checkState(hiltContext == null ||
            FragmentComponentManager.findActivity(hiltContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
