/*
 * Finds the stored setting that holds the URL for the chosen terms type and passes its first value
 * to the view. It also turns WebView error codes into errors that the view shows in place of its
 * content. Subscriptions go into disposables from BasePresenter.
 */
package lt.telrimex.aciu.features.terms

import app.network.ErrorMessageResolver
import javax.inject.Inject
import lt.telrimex.aciu.model.SettingDomainModel
import app.injection.BasePresenter
import app.scheduler.SchedulerProvider
import settings.SettingsService
import terms.TermsView
import app.util2.WebViewHelper

class TermsAndConditionsPresenter
@Inject constructor(
    private val settingsUseCase: SettingsService,
    private val schedulerProvider: SchedulerProvider,
    errorHandler: ErrorMessageResolver
) : BasePresenter<TermsView?>(errorHandler) {
    // Each terms type has its own stored setting key.
    private fun getSettingsUrlType(termsType: TermsAndConditionsController.TermsWindowType): SettingDomainModel.Name {
        return when (termsType) {
            TermsAndConditionsController.TermsWindowType.APP_RULES -> SettingDomainModel.Name.TC_APP_URL
            TermsAndConditionsController.TermsWindowType.LOYALTY_RULES -> SettingDomainModel.Name.TC_LOYALTY_URL
        }
    }

    // firstOrError takes only the first stored value, so later changes to the setting do not
    // reload the page; an empty stream goes to the error branch. Results are observed on the UI
    // scheduler, and view?. drops them if the view has been detached.
    private fun fetchTermsUrl(termsType: TermsAndConditionsController.TermsWindowType) {
        disposables.add(
            settingsUseCase.observeStoredSetting(getSettingsUrlType(termsType))
                .observeOn(schedulerProvider.ui())
                .firstOrError()
                .subscribe(
                    { setting: SettingDomainModel ->
                        view?.showUrl(setting.value)
                    },
                    { throwable: Throwable ->
                        view?.handleErrorWithReplace(
                            throwable,
                            errorHandler.getErrorMessage(throwable),
                            true
                        )
                    })
        )
    }

    fun loadTerms(termsType: TermsAndConditionsController.TermsWindowType) {
        fetchTermsUrl(termsType)
    }

    fun onWebViewError(errorCode: Int, url: String) {
        // Errors that arrive after onStop has detached the view are ignored.
        if (!hasView) {
            return
        }

        val e = WebViewHelper.buildWebError(errorCode, url)
        // buildWebError returns an exception for some codes; for any other code a generic
        // exception carrying the numeric code is shown instead.
        if (null != e) {
            view?.handleErrorWithReplace(e, errorHandler.getErrorMessage(e), true)
        } else {
            val error = Exception("terms and conditions webview exception: $errorCode")
            view?.handleErrorWithReplace(
                error,
                errorHandler.getErrorMessage(error),
                true
            )
        }
    }
}
