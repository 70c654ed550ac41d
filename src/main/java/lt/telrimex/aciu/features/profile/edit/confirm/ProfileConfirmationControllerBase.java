package lt.telrimex.aciu.features.profile.edit.confirm;

import F6.f_2;

import I6.c_2;
import I6.d_2;
import I6.e_2;

import app.login.ProfileConfirmationInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.features.password.confirm.CodeConfirmViewController;

/**
 * Hilt-generated base class for {@link ProfileConfirmationController}.
 */
public abstract class ProfileConfirmationControllerBase extends CodeConfirmViewController {
  private ContextWrapper contextWrapper;

  private boolean isHiltContext;

  private boolean injected = false;

  /**
   * Null is returned only when detached and isHiltContext was never set. Otherwise the
   * first-attach wrapper is returned.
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
   * Injection happens once, although both onAttach overloads call this method.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProfileConfirmationInjector) ((c_2) e_2.a(this)).E()).injectProfileConfirmationController(
          (ProfileConfirmationController) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /**
   * The clone keeps the parent's inflater untouched. Only this fragment's views get the swapped
   * context.
   */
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
    // True only when no wrapper exists or it was made for this activity. The wrapper is never
    // replaced once set.
    d_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Executes once per instance. Both the wrapper and isHiltContext come from the first attach
   * context.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      isHiltContext = B6.a_2.a(super.getContext());
    }
  }
}
