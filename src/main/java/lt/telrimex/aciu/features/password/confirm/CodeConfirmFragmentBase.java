package lt.telrimex.aciu.features.password.confirm;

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
import app.confirmation.ControllerInjector;
import lt.telrimex.app.R;
import lt.telrimex.aciu.base.fragment.BaseFragment;

/**
 * Hilt-style base of {@link CodeConfirmViewController}: injects it once through {@link ControllerInjector}, names
 * the screen by its title (also shown in the layout's screenTitle view) and sends every error, whichever
 * ErrorView method reports it, through {@link #handleError(Throwable, String, boolean)} so the subclass can show a
 * wrong code inline.
 */
public abstract class CodeConfirmFragmentBase extends BaseFragment {
  private ContextWrapper componentContext;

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

  /** The shared error handling; subclasses override it to keep some errors on the screen. */
  public boolean handleError(Throwable throwable, String localizedMessage, boolean replace) {
    return throwable != null && super.handleErrorWithReplace(throwable, localizedMessage, replace);
  }

  @Override
  public boolean handleError(Throwable throwable, String localizedMessage) {
    return handleError(throwable, localizedMessage, false);
  }

  @Override
  public boolean handleErrorWithReplace(Throwable throwable, String localizedMessage, boolean replace) {
    return handleError(throwable, localizedMessage, replace);
  }

  public boolean onError(Throwable throwable, String localizedMessage) {
    return handleError(throwable, localizedMessage, false);
  }

  /** Reports an error text shown on the screen itself. */
  protected void showErrorText(String text) {
    trackMessage(text);
  }

  /** Hook run when the user leaves the screen with back; subclasses track whether an error was showing. */
  protected void trackErrorScreen() {
  }

  @Override
  protected void handleOnBackPressed() {
    trackErrorScreen();
    super.handleOnBackPressed();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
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
      injected = true;
      ((ControllerInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .bindController((CodeConfirmViewController) UnsafeCasts.unsafeCast(this));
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
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
