package lt.telrimex.aciu.features.aciu.coupons;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseFragment;

/**
 * A fragment that can be injected by Hilt.
 */
public abstract class CouponRulesFragmentBase extends BaseFragment {
  private ContextWrapper hiltContext;

  private boolean hiltContextFromApp;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Returns null only when there is no host context and the wrapper was never flagged by
    // dagger.hilt.android.flags.FragmentGetContextFix.a; otherwise hiltContext is built if needed and returned in place of the host
    // context.
    if (super.getContext() == null && !hiltContextFromApp) {
      return null;
    }
    ensureContextWrapper();
    return hiltContext;
  }

  private void ensureContextWrapper() {
    // Built once; both fields come from the same super.getContext() and are never reset.
    if (hiltContext == null) {
      hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltContextFromApp = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set first, so both onAttach overloads together inject only once.
      injected = true;
      ((coupons.CouponRulesFragmentGenerated_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCouponRulesController((CouponRulesController) UnsafeCasts.unsafeCast(this));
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
    Preconditions.checkState(hiltContext == null ||
            FragmentComponentManager.findActivity(hiltContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
