/*
 * Sets up Hilt injection for the purchase history screen. Either onAttach overload creates a
 * component context wrapper once and then injects the subclass exactly once, as a
 * PurchaseHistoryHomeController, through the PurchaseHistoryHomeInjector component. getContext
 * returns the wrapper, or null when detached unless the fix flag is disabled. onGetLayoutInflater
 * rebinds inflation to a wrapper so inflated views share the fragment's component.
 */
package lt.telrimex.aciu.features.history;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.history.PurchaseHistoryHomeInjector;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

public abstract class PurchaseHistoryFragmentBase extends BaseTopBarFragment {
  /**
   * Built on the first createComponentContext call and reused afterwards. It is never reset, even
   * across detach.
   */
  private ContextWrapper componentContext;

  /**
   * Set from the getContext fix flag; when true, getContext still yields the wrapper while the
   * fragment is detached.
   */
  private boolean injectedWithoutContext;

  /**
   * Makes inject idempotent, since both onAttach overloads call it.
   */
  private boolean injected = false;

  private void createComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectedWithoutContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Both conditions must hold for null: no host context and the fix flag is enabled.
    if (super.getContext() == null && !injectedWithoutContext) {
      return null;
    }
    createComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call, so if injection throws, later calls will not
      // retry it.
      injected = true;
      ((PurchaseHistoryHomeInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPurchaseHistoryHome(
          (PurchaseHistoryHomeController) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    createComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inner = super.onGetLayoutInflater(savedInstanceState);
    return inner.cloneInContext(FragmentComponentManager.createContextWrapper(inner, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = this.componentContext;
    // Reattaching to another Activity fails this check with IllegalStateException; the first
    // attach passes because the wrapper is still null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createComponentContext();
    inject();
  }
}
