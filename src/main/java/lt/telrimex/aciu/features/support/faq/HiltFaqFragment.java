package lt.telrimex.aciu.features.support.faq;

import I6.c_2;
import I6.d_2;
import I6.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import F6.f_2;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

abstract class HiltFaqFragment extends BaseTopBarFragment {
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private boolean componentAvailable;

  /**
   * Both onAttach overloads run this and then inject. The null check makes every call after the
   * first a no-op.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      componentAvailable = B6.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null is returned only when there is no base context and the flag from initContext is false.
    if (super.getContext() == null && !componentAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    // Guarded so that injection happens once per instance, even though both onAttach overloads
    // call it.
    if (!injected) {
      injected = true;
      ((FaqInjector) ((c_2) e_2.a(this)).E()).injectFaqController((FaqController) e_2.a(this));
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
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper contextWrapperFromInflater = contextWrapper;
    // True on first attach, or when re-attached to the same activity as the stored wrapper.
    d_2.c(contextWrapperFromInflater == null || f_2.d(contextWrapperFromInflater) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
