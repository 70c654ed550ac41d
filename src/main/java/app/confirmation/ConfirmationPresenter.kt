/*
 * Drives a code-confirmation screen for PIN reset: it checks an entered code, requests a new one,
 * pulls a six-digit code out of SMS text and mirrors a block countdown onto the view. Network
 * calls are added to the inherited disposables and report back through the nullable view. The
 * countdown comes from the block-timer use case, and blockedTimeObserver is attached in
 * startObserving and detached in stopObserving, so those two calls must be paired. PIN_RESET is
 * the only screen type handled, and any other value throws.
 */
package app.confirmation

import timber.log.Timber
import androidx.lifecycle.Observer
import app.auth2.AccountStore
import app.auth2.PinInteractor
import app.injection.BasePresenter
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.onboarding.BlockTimerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.regex.Pattern
import lt.telrimex.app.R
import lt.telrimex.aciu.features.password.code.CodeSendViewController
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.LoginType

class ConfirmationPresenter(
        errorHandler: ErrorMessageResolver,
        private val userUseCase: PinInteractor,
        private val accountHelper: AccountStore,
        private val confirmationLockedUseCase: BlockTimerImpl,
) : BasePresenter<ConfirmationView>(errorHandler) {

    /**
     * Kept as a field so that the same instance attached in startObserving can be removed in
     * stopObserving; a fresh lambda would not match at removal.
     */
    private val blockedTimeObserver = Observer<Long> {
        onBlockedTimeChanged(it)
    }

    private fun onBlockedTimeChanged(blockedTime: Long) {
        Timber.d("blocked time changed to $blockedTime")
        // Any positive remaining time shows the timer, and zero or a negative value hides it, so a
        // countdown that reaches 0 clears the timer from the screen.
        if (blockedTime > 0) {
            view?.showBlockedTime(blockedTime)
        } else {
            view?.hideBlockedTimer()
        }
    }

    fun confirmPinReset(codeConfirmationType: LoginType, code: String, screenType: CodeSendViewController.ScreenType) {
        when (screenType) {
            CodeSendViewController.ScreenType.PIN_RESET -> {
                // Both PIN attempt counters are reset in doOnNext for every emitted result,
                // including one whose isSuccess is false, before the switch to the main thread.
                disposables.add(userUseCase.confirmPinCode(codeConfirmationType, code)
                        .doOnNext {
                            accountHelper.setPinEnterLastAttempt(0)
                            accountHelper.setPinEnterAttempt(0)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { view?.showMessage(R.string.checkingCode) }
                        .subscribe({ (isSuccess) ->
                            view?.dismissProgress()
                            if (isSuccess) {
                                view?.onCodeConfirmed(codeConfirmationType, null)
                            } else {
                                view?.showWrongCode()
                            }
                        }, {
                            view?.dismissProgress()
                            // A LoyaltyValidationException is reported as a wrong code rather than
                            // a generic error; hideLoading is called only on this error path.
                            if (it is ApiErrorException && it.error.errorType == ErrorType.LoyaltyValidationException) {
                                view?.showWrongCode()
                            } else {
                                view?.handleError(it, errorHandler.getErrorMessage(it))
                            }
                            view?.hideLoading()
                        })
                )
            }
            else -> throw IllegalStateException("Unexpected value: $screenType")
        }
    }

    fun startObserving(pendingSmsContent: String?) {
        if (pendingSmsContent != null) {
            showSmsCode(pendingSmsContent)
        }
        // observeForever is not tied to a lifecycle, so the observer stays attached until
        // stopObserving removes it.
        confirmationLockedUseCase.countdown.observeForever(blockedTimeObserver)
        confirmationLockedUseCase.startCountdown()
    }

    fun startBlockedTimer(blockedTime: Int) {
        // blockFor sets the block length, and startCountdown then begins the emissions that reach
        // blockedTimeObserver.
        confirmationLockedUseCase.blockFor(blockedTime)
        confirmationLockedUseCase.startCountdown()
    }

    fun stopObserving() {
        // Clearing the use case's disposables halts its countdown work before the observer is
        // detached.
        confirmationLockedUseCase.disposables.clear()
        confirmationLockedUseCase.countdown.removeObserver(blockedTimeObserver)
    }

    fun showSmsCode(message: String?) {
        val code = extractCode(message)
        code?.let { view?.showVerificationCode(it) }
    }

    fun extractCode(message: String?): String? {
        if (message == null) {
            return null
        }
        // first run of six digits in the message
        val pattern = Pattern.compile( "([0-9]{6}).*")
        val matcher = pattern.matcher(message)
        return if (matcher.find() && matcher.groupCount() > 0) {
            matcher.group(1)
        } else {
            null
        }
    }

    fun resendCode(loginType: LoginType, firstTime: Boolean, screenType: CodeSendViewController.ScreenType) {
        val requestCode = when (screenType) {
            CodeSendViewController.ScreenType.PIN_RESET -> userUseCase.requestLoginCode(loginType)
            else -> throw IllegalStateException()
        }
        disposables.add(
            requestCode
                .doOnSubscribe { view?.showMessage(R.string.sendingCode) }
                .subscribe({
                    view?.dismissProgress()
                    view?.hideLoading()
                    // The success message is skipped when firstTime is true.
                    if (!firstTime) {
                        view?.showResendSuccess()
                    }
                }, {
                    view?.dismissProgress()
                    view?.showResendError()
                    // For a send-locked error that carries a time, the block countdown starts.
                    // Without a time, the trailing lambda is invoked and shows the generic error.
                    // In both cases the early return skips the replacing error handler below.
                    if (it is ApiErrorException && it.error.errorType == ErrorType.SendConfirmationLockedException) {
                        it.error.time?.let {
                            startBlockedTimer(it)
                        } ?: {
                            view?.handleError(it, errorHandler.getErrorMessage(it))
                        }()
                        return@subscribe
                    }
                    // All other resend failures go through the replacing error handler with true.
                    view?.handleErrorWithReplace(it, errorHandler.getErrorMessage(it), true)
                })
        )
    }
}
