package lt.telrimex.aciu.features.support.feedback;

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

import feedbackinjection.FeedbackViewInjector;

/**
 * initContext and inject run in both onAttach overloads. Their guards mean a second call neither
 * rebuilds the wrapper nor injects again.
 */
public abstract class HiltFeedbackViewController extends BaseTopBarFragment {
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private boolean componentAvailable;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      componentAvailable = B6.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while there is no base context and the flag set by initContext is false.
    if (super.getContext() == null && !componentAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    // The flag is set before the call, so injection runs once per fragment instance.
    if (!injected) {
      injected = true;
      ((FeedbackViewInjector) ((c_2) e_2.a(this)).E()).injectFeedbackViewController((FeedbackViewController) e_2.a(this));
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
    // Holds on the first attach, or when attaching again to the same activity.
    d_2.c(contextWrapperFromInflater == null || f_2.d(contextWrapperFromInflater) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
