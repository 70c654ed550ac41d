package lt.telrimex.aciu.features.statistics;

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

import statisticsinjection.StatisticsInjector;

/**
 * initContext and inject both run in each onAttach overload. The null check and the flag keep a
 * second call from building or injecting again.
 */
public abstract class HiltStatisticsFragment extends BaseTopBarFragment {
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
    // Returns null only when no base context exists and the flag from initContext is false.
    if (super.getContext() == null && !componentAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    // Set before the injector call, so a repeated onAttach never injects a second time.
    if (!injected) {
      injected = true;
      ((StatisticsInjector) ((c_2) e_2.a(this)).E()).injectStatisticsController((StatisticsController) e_2.a(this));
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
    // This passes when no wrapper exists yet, or when the stored wrapper's result matches this
    // activity.
    d_2.c(contextWrapperFromInflater == null || f_2.d(contextWrapperFromInflater) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
