/*
 * Presenter for the FAQ screen. It reads the FAQ_URL setting once from SettingsService, on the
 * schedulers from SchedulerProvider. It then sends the value to the view's loadUrl, or the failure
 * to the view's error handling. It also turns WebView error codes into error screens.
 */
package lt.telrimex.aciu.features.support.faq;

import android.webkit.WebViewClient;

import app.network.ErrorMessageResolver;

import app.scheduler.SchedulerProvider;

import settings.SettingsService;

import app.injection.BasePresenter;

import app.net.AutoCloseIOException;

import lt.telrimex.aciu.model.SettingDomainModel;

public class FaqPresenter extends BasePresenter<FaqView> {

    private final SettingsService settings;
    private final SchedulerProvider scheduler;

    public FaqPresenter(ErrorMessageResolver errorMessageResolver, SettingsService settings, SchedulerProvider scheduler) {
        super(errorMessageResolver);
        this.settings = settings;
        this.scheduler = scheduler;
    }

    private void loadFaqUrl() {
        // Each call adds another subscription to disposables, and load() runs on every view
        // start.
        disposables.add(settings.observeStoredSetting(SettingDomainModel.Name.FAQ_URL)
                .compose(scheduler.applySchedulers())
                .firstOrError()
                .subscribe(this::onUrlLoaded, this::onUrlFailed));
    }

    private void onUrlLoaded(SettingDomainModel model) throws Exception {
        // Assumes the view is still attached when the value arrives.
        getView().loadUrl(model.value);
    }

    private void onUrlFailed(Throwable error) throws Exception {
        // The error is passed with the message resolved for it and the replace flag set to true.
        getView().handleErrorWithReplace(error, errorHandler.getErrorMessage(error), true);
    }

    public void load() {
        loadFaqUrl();
    }

    public void onWebError(int errorCode) {
        if (hasView()) {
            // A host lookup failure is reported as an AutoCloseIOException with no message; any
            // other code gets the message the resolver gives for a plain Exception.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                getView().handleErrorWithReplace(new AutoCloseIOException(), null, true);
            } else {
                final Exception exception = new Exception();
                getView().handleErrorWithReplace(exception, errorHandler.getErrorMessage(exception), true);
            }
        }
    }

}
