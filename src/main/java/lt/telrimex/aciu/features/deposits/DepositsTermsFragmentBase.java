package lt.telrimex.aciu.features.deposits;

import F6.f_2;

import I6.c_2;
import I6.d_2;
import I6.e_2;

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
    // Null only when there is no host context and contextFromApp is false; otherwise the wrapper
    // is built on demand and returned.
    if (super.getContext() == null && !contextFromApp) {
      return null;
    }
    ensureContextWrapper();
    return hiltContext;
  }

  private boolean contextFromApp;

  private void ensureContextWrapper() {
    // Both fields are set together on the first build and never reset, so later host changes do
    // not rebuild them.
    if (hiltContext == null) {
      hiltContext = f_2.b(super.getContext(), this);
      contextFromApp = B6.a_2.a(super.getContext());
    }
  }

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so repeated onAttach calls do not inject twice.
      injected = true;
      ((DepositsTermsControllerInjector) ((c_2) e_2.a(this)).E()).inject((DepositsTermsController) e_2.a(this));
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
    // The condition is true only if no wrapper exists yet, or if f_2.d of the existing wrapper is
    // this same activity.
    d_2.c(hiltContext == null ||
            f_2.d(hiltContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}
