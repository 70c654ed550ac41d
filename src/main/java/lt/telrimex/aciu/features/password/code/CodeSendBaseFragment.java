/*
 * Wraps the host context together with this fragment, building the wrapper lazily on the first
 * attach or getContext call and reusing it afterwards, while each inflater is cloned onto a fresh
 * wrapper. Both onAttach overloads run initializeComponentContext and then inject, so either
 * callback order leaves the fragment wrapped and injected.
 */
package lt.telrimex.aciu.features.password.code;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import analytics.AnalyticsTracker;
import lt.telrimex.app.R;
import lt.telrimex.aciu.base.fragment.BaseFragment;

/**
 * Hilt-style base of {@link CodeSendViewController}: injects it once through {@link CodeSendInjector}, names the
 * screen by its title (also shown in the layout's screenTitle view) and routes errors to the shared handling.
 */
public abstract class CodeSendBaseFragment extends BaseFragment {
  private ContextWrapper componentContext;

  /**
   * Captured together with the wrapper; when true, getContext keeps returning the wrapper even
   * after the fragment is detached.
   */
  private boolean contextFixDisabled;

  private boolean injected = false;

  /** The screen's title: its analytics name and the text of the screenTitle view. */
  public abstract String getTitle();

  public AnalyticsTracker getAnalytics() {
    return getTracker();
  }

  @Override
  public String getScreenName() {
    return getTitle();
  }

  /** Shows an error through the shared handling, without replacing this screen. */
  public boolean onError(Throwable throwable, String localizedMessage) {
    // A null throwable short-circuits to false, so the shared handler only ever receives a real
    // error.
    return throwable != null && handleErrorWithReplace(throwable, localizedMessage, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The layout may lack a screenTitle view; then the title serves only as the analytics name.
    TextView title = view.findViewById(R.id.screenTitle);
    if (title != null) {
      title.setText(getTitle());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so an exception from the component is not followed by a second
      // attempt.
      injected = true;
      ((CodeSendInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectCodeSendViewController((CodeSendViewController) UnsafeCasts.unsafeCast(this));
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Must run before initializeComponentContext, because once the wrapper exists this check is
    // the only thing that tells a reattach to a different activity from a repeat attach to the
    // same one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the same unwrapped context as the wrapper and only on that first build, so the
      // flag never changes afterwards.
      contextFixDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
