/*
 * Base fragment that connects the statistics screen to Hilt. On attach it wraps the host context
 * with FragmentComponentManager. It then injects the concrete StatisticsController through
 * StatisticsInjector, using the component returned by generatedComponent(). getContext and
 * onGetLayoutInflater return wrapped contexts, so inflated views and lookups resolve this
 * fragment's component. The wrapper is built once and the injected flag is checked first, so the
 * two onAttach overloads share one setup.
 */
package lt.telrimex.aciu.features.statistics;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

import statisticsinjection.StatisticsInjector;

public abstract class HiltStatisticsFragment extends BaseTopBarFragment {
  /**
   * Stays null until initContext first runs and is then reused; it is never replaced for the life
   * of the instance.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  private boolean componentAvailable;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      componentAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no base context this returns null, unless the flag from initContext is true; in that
    // case the cached wrapper is returned.
    if (super.getContext() == null && !componentAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Marked before calling the injector so that repeat attaches skip injection.
      injected = true;
      ((StatisticsInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectStatisticsController((StatisticsController) UnsafeCasts.unsafeCast(this));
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
    // Wraps the inflater rather than the fragment context, so each inflater handed out carries
    // this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper contextWrapperFromInflater = contextWrapper;
    // A wrapper tied to another activity means the instance is being reattached, which this check
    // rejects with IllegalStateException.
    Preconditions.checkState(contextWrapperFromInflater == null || FragmentComponentManager.findActivity(contextWrapperFromInflater) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
