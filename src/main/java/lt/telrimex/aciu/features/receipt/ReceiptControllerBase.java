package lt.telrimex.aciu.features.receipt;

import F6.f_2;

import I6.c_2;
import I6.d_2;
import I6.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Hilt-generated base class for {@link ReceiptController}.
 */
abstract class ReceiptControllerBase extends BaseTopBarFragment {
  private ContextWrapper contextWrapper;

  private boolean isHiltContext;

  private boolean injected = false;

  /**
   * Null only when detached with no Hilt context recorded. Otherwise this is the wrapper kept
   * since first attach.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  /**
   * Called from both onAttach overloads. The flag keeps injection to one run.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ReceiptControllerInjector) ((c_2) e_2.a(this)).E()).injectReceiptController(
          (ReceiptController) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Holds only if no wrapper exists yet or the wrapper belongs to this activity.
    d_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * One-time setup. The wrapper and isHiltContext both reflect the first attach.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      isHiltContext = B6.a_2.a(super.getContext());
    }
  }
}
