package lt.telrimex.aciu.features.profile.edit;

import F6.f_2;

import I6.c_2;
import I6.d_2;
import I6.e_2;

import app.profile.ProfileRootViewInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Hilt-generated base class for {@link ProfileRootViewController}.
 */
public abstract class ProfileRootControllerBase extends BaseTopBarFragment {
  private ContextWrapper contextWrapper;

  private boolean isHiltContext;

  private boolean injected = false;

  /**
   * Gives null only when detached and no Hilt context was recorded. Otherwise it gives the wrapper
   * kept from the first attach.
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
   * The flag guards against double injection, since both onAttach overloads reach this.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ProfileRootViewInjector) ((c_2) e_2.a(this)).E()).injectProfileRootViewController(
          (ProfileRootViewController) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /**
   * Cloning leaves the parent inflater unchanged. Only views inflated by this fragment get the
   * replacement context.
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
    // Passes only when no wrapper was built yet or it was built for this activity. A second
    // activity would otherwise keep the first wrapper.
    d_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      isHiltContext = B6.a_2.a(super.getContext());
    }
  }
}
