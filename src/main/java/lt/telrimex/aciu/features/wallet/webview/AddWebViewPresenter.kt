/*
 * Runs a card-adding flow in a web view and reports the outcome to a ResultView. The view reports
 * page steps, PIN confirmation and web view errors to the public methods. For the add-card step,
 * the presenter opens the payment URL if needed and polls the card status every two seconds until
 * COMPLETED or FAILED. COMPLETED starts a PIN-state check, and FAILED shows a failed result. A
 * confirmed PIN in the ADD_PIN step adds the card by id, then tracks the event and shows success.
 * Every Rx subscription goes into the base presenter's shared disposables.
 */
package lt.telrimex.aciu.features.wallet.webview

import app.card.CardUseCase
import app.scheduler.SchedulerProvider
import analytics.AnalyticsTracker
import app.analytics.PaymentEvents.addPaymentInfo
import app.analytics.PaymentEvents.paymentCardAdded
import app.auth2.PinInteractor
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.ui.ErrorInfoException
import app.ui.ResultView
import app.util2.CrashReporter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import lt.telrimex.app.R
import lt.telrimex.aciu.features.wallet.entercard.AddCardResult
import lt.telrimex.aciu.model.response.cardv2.CardAddStatusResponse
import logging.Logger
import java.util.concurrent.TimeUnit

class AddWebViewPresenter(
        private val cardUseCase: CardUseCase,
        private val userUseCase: PinInteractor,
        errorHandler: ErrorMessageResolver,
        private val schedulerProvider: SchedulerProvider,
        private val tracker: AnalyticsTracker
) : BasePresenter<ResultView>(errorHandler) {

    /**
     * Used only for a FAILED status: it drops the progress indicator and reports a failed result
     * with showResult(false).
     */
    private fun resetLoading() {
        view?.dismissProgress()
        view?.showResult(false)
    }

    private fun observeUserState() {
        // Each call adds a new subscription. True from isPinSet hides loading and false shows it.
        // Errors go to the view with the resolver's message.
        disposables.add(userUseCase.isPinSet().observeOn(schedulerProvider.mainThread()).subscribe({ pinSet ->
            if (pinSet) {
                view?.hideLoading()
            } else {
                view?.showLoading()
            }
        }, { e ->
            view?.handleErrorWithReplace(e, errorHandler.getErrorMessage(e), true)
        }))
    }

    // Repeats the status request until the card is added or adding it has failed
    private fun pollCardStatus(paymentUrl: String) {
        // repeatWhen re-subscribes to the status request two seconds after each completion. For
        // example, WAITING_FOR_3DS, PROCESSING_3DS, COMPLETED gives three requests about two
        // seconds apart, and only the last one acts in onNext.
        cardUseCase.getCardAddStatus(paymentUrl)
                .repeatWhen { it.delay(2L, TimeUnit.SECONDS) }
                .doOnNext { (state) -> Logger.AppLogger.logInfo("status: %s", state.name) }
                .takeUntil { (state) ->
                    when (state) {
                        CardAddStatusResponse.CardAddStatusState.WAITING_FOR_CC_DETAILS -> false
                        CardAddStatusResponse.CardAddStatusState.WAITING_FOR_3DS -> false
                        CardAddStatusResponse.CardAddStatusState.PROCESSING_3DS -> false
                        // takeUntil still passes the COMPLETED or FAILED item downstream, then
                        // ends the chain. Unlisted states fall to else and keep polling.
                        CardAddStatusResponse.CardAddStatusState.COMPLETED -> true
                        CardAddStatusResponse.CardAddStatusState.FAILED -> true
                        else -> false
                    }
                }
                .toObservable()
                .observeOn(schedulerProvider.mainThread())
                .subscribe(object : Observer<CardAddStatusResponse> {
                    // Keeping the disposable in the shared set lets presenter cleanup stop the
                    // polling loop between requests.
                    override fun onSubscribe(disposable: Disposable) {
                        disposables.add(disposable)
                    }

                    override fun onNext(cardAddStatusResponse: CardAddStatusResponse) {
                        when (cardAddStatusResponse.state) {
                            CardAddStatusResponse.CardAddStatusState.FAILED -> {
                                resetLoading()
                            }
                            CardAddStatusResponse.CardAddStatusState.COMPLETED -> {
                                // The card is not added here. Adding waits for onPinConfirmed,
                                // which needs the ADD_PIN step.
                                observeUserState()
                            }
                            else -> {
                            }
                        }
                    }

                    // Any request error ends polling with no retry. It is logged, shown and sent
                    // to the crash reporter.
                    override fun onError(e: Throwable) {
                        Logger.AppLogger.logError(e)
                        showErrorDialog(e)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * A true changeCard sends paymentCardAdded and false sends addPaymentInfo.
     */
    private fun trackCardChange(changeCard: Boolean) {
        if (changeCard) {
            tracker.onEvent(paymentCardAdded())
        } else {
            tracker.onEvent(addPaymentInfo())
        }
    }

    /**
     * doOnSubscribe shows the adding message before the request starts. doFinally dismisses
     * progress on success, error or disposal. Tracking runs only on success, before
     * showResult(true).
     */
    private fun addCardWithPin(cardId: String, changeCard: Boolean) {
        disposables.add(cardUseCase.addCard(cardId)
                .subscribeOn(cardUseCase.ioScheduler())
                .observeOn(schedulerProvider.mainThread())
                .doOnSubscribe {
                    view?.showMessage(R.string.addingCard)
                }
                .doFinally { view?.dismissProgress() }
                .subscribe({ trackCardChange(changeCard);view?.showResult(true) }, {
                    Logger.AppLogger.logException(it)
                    showErrorDialog(it)
                }))
    }

    /**
     * The error goes to the view and is also recorded in the crash reporter.
     */
    private fun showErrorDialog(throwable: Throwable) {
        view?.handleErrorWithReplace(throwable, errorHandler.getErrorMessage(throwable), true)
        CrashReporter.recordException(throwable)
    }

    /**
     * Only the ADD_CARD step acts. If the page is not loaded, it opens the URL and polls. If it is
     * loaded, it only polls. Each call starts a separate polling chain.
     */
    fun onPageStateChanged(currentState: AddWebViewControllerEdit.Step, loaded: Boolean, addCardResult: AddCardResult) {
        if (currentState == AddWebViewControllerEdit.Step.ADD_CARD) {
            if (!loaded) {
                onCardResultReceived(addCardResult)
            } else {
                pollCardStatus(addCardResult.getPaymentURL())
            }
        }
    }

    fun onPinConfirmed(
            currentState: AddWebViewControllerEdit.Step,
            cardId: String,
            pinConfirmed: String?,
            changeCard: Boolean
    ) {
        Logger.AppLogger.logInfo("on pin confirmed: %s, state: %s", pinConfirmed != null, currentState.name)
        // A null pinConfirmed means no PIN was confirmed, so the view is closed instead of adding
        // the card.
        if (currentState == AddWebViewControllerEdit.Step.ADD_PIN) {
            if (pinConfirmed != null) {
                addCardWithPin(cardId, changeCard)
            } else {
                view?.close()
            }
        }
    }

    /**
     * Codes below 500 are ignored. For 500 and above, an exception carrying the code, description
     * and message is recorded and logged. The view gets an ErrorInfoException plus the web view's
     * message.
     */
    fun onHttpError(statusCode: Int, description: String, webviewErrorMessage: String) {
        if (!hasView) return
        if (statusCode >= 500) {
            Logger.AppLogger.logInfo("webview error:%d, %s", statusCode, description)
            try {
                throw Exception("Web view received error: $statusCode, description: $description, message: $webviewErrorMessage")
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                Logger.AppLogger.logError(e)
                view?.handleErrorWithReplace(ErrorInfoException(statusCode, description), webviewErrorMessage, true)
            }
        }
    }

    // WebView errors -8 (timeout), -2 (host lookup) and -1 (unknown) are not reported
    fun onReceivedError(errorCode: Int, description: String, webviewErrorMessage: String) {
        if (!hasView) return
        // Progress is dismissed and the error is logged at info for every code, including the
        // three that are not reported.
        view?.dismissProgress()
        Logger.AppLogger.logInfo("webview error:%d, %s", errorCode, description)
        if (errorCode != -8 && errorCode != -2 && errorCode != -1) {
            try {
                throw Exception("Web view received error: $errorCode, description: $description, message: $webviewErrorMessage")
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                Logger.AppLogger.logError(e)
                view?.handleErrorWithReplace(ErrorInfoException(errorCode, description), webviewErrorMessage, true)
            }
        }
    }

    fun onCardResultReceived(addCardResult: AddCardResult) {
        // Polling starts before the payment URL is opened, and both use the same URL.
        pollCardStatus(addCardResult.getPaymentURL())
        view?.openUrl(addCardResult.getPaymentURL())
    }

    companion object

}
