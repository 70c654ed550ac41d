package lt.telrimex.aciu.features.aciu.coupons;

import F6.f_2;

import I6.c_2;
import I6.d_2;
import I6.e_2;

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
    // B6.a_2.a; otherwise hiltContext is built if needed and returned in place of the host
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
      hiltContext = f_2.b(super.getContext(), this);
      hiltContextFromApp = B6.a_2.a(super.getContext());
    }
  }

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set first, so both onAttach overloads together inject only once.
      injected = true;
      ((coupons.CouponRulesFragmentGenerated_GeneratedInjector) ((c_2) e_2.a(this)).E()).injectCouponRulesController((CouponRulesController) e_2.a(this));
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
    return original.cloneInContext(f_2.c(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    d_2.c(hiltContext == null ||
            f_2.d(hiltContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}
