/*
 * Base fragment that connects the feedback screen to Hilt. On attach it wraps the host context
 * with FragmentComponentManager. It then injects the concrete FeedbackViewController through
 * FeedbackViewInjector, using the component returned by generatedComponent(). getContext and
 * onGetLayoutInflater return wrapped contexts, so lookups and inflated views use this fragment's
 * component. One wrapper and one injection per instance hold across both onAttach overloads.
 */
package lt.telrimex.aciu.features.support.feedback;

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

import feedbackinjection.FeedbackViewInjector;

public abstract class HiltFeedbackViewController extends BaseTopBarFragment {
  /**
   * Null until initContext first runs with an attached fragment; after that it is kept and reused.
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
    // Returns null when there is no base context and the flag from initContext is false, matching
    // plain fragment behaviour.
    if (super.getContext() == null && !componentAvailable) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Guarded so the injector runs exactly once, even though both attach overloads call inject.
      injected = true;
      ((FeedbackViewInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFeedbackViewController((FeedbackViewController) UnsafeCasts.unsafeCast(this));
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
    // Wraps the inflater itself, so views it inflates carry this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper contextWrapperFromInflater = contextWrapper;
    // An existing wrapper must belong to the activity now attaching; otherwise
    // IllegalStateException is thrown.
    Preconditions.checkState(contextWrapperFromInflater == null || FragmentComponentManager.findActivity(contextWrapperFromInflater) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
