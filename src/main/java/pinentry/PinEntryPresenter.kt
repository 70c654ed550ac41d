/*
 * Drives the PIN screen's create, reset, change and forward flows. setScreenType picks the branch
 * that processPinEntry runs, and each branch calls PinInteractor and then moves the view to its
 * next step. Lock state and attempt counters belong to PinPresenter, which gets the view's
 * callbacks whenever a view attaches. setScreenType must be called before checkLockStatus,
 * processPinEntry or onKeyboardVisibilityChanged, because they read the lateinit screenType. Every
 * subscription made through disposables is held by the inherited presenter.
 */
package pinentry

import androidx.fragment.app.Fragment
import app.net.ApiErrorException
import biometric.BiometricErrorType
import biometric.BiometricException
import biometric.BiometricAuthenticator as BiometricHelper
import app.auth2.AccountStore
import app.auth2.PinInteractor
import app.auth2.PreferencesStore
import app.network.ErrorMessageResolver
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import lt.telrimex.app.R
import lt.telrimex.aciu.features.pin.PinPresenter
import lt.telrimex.aciu.features.pin.edit.PinScreenType
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.request.Pin
import pinedit.PinScreenView
import io.reactivex.rxjava3.functions.Consumer
import app.injection.BasePresenter
import timber.log.Timber
import settings.SettingsService

class PinEntryPresenter(
    errorHandler: ErrorMessageResolver,
    private val userUseCase: PinInteractor,
    private val appSharedPreferences: PreferencesStore,
    private val biometric: BiometricHelper,
    private val settingsUseCase: SettingsService,
    private val accountHelper: AccountStore,
    private val pinLockedUseCase: PinPresenter
) : BasePresenter<PinScreenView>(errorHandler) {

    /**
     * Lateinit, so reading it before setScreenType throws UninitializedPropertyAccessException.
     */
    private lateinit var screenType: PinScreenType

    /**
     * Used only as the final error handler in authenticateWithBiometric. It just logs, because the
     * view has already been told in doOnError.
     */
    private object ThrowableLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Timber.e(p1)
        }
    }

    override fun onViewAttached(view: PinScreenView?) {
        super.onViewAttached(view)
        // Passed even when the view is null, so PinPresenter drops its callbacks on detach as
        // well.
        pinLockedUseCase.setViewCallbacks(view)
        if (view != null) {
            // On attach the lock state is loaded first, then onPinEntered runs. On detach
            // PinPresenter's own work is disposed instead.
            pinLockedUseCase.loadPinState()
            pinLockedUseCase.onPinEntered()
        } else {
            pinLockedUseCase.dispose()
        }
    }

    fun setScreenType(screenType: PinScreenType) {
        this.screenType = screenType
    }

    /**
     * Each failed attempt is shown to the view before retry subscribes to biometric.authenticate
     * again. A success hands the stored PIN to the view, and getPin() must not be null at that
     * point.
     */
    fun authenticateWithBiometric(fragment: Fragment) {
        disposables.add(
            biometric.authenticate(fragment)
                .doOnError { e ->
                    run {
                        Timber.e(e)
                        // A BiometricException whose code is null shows nothing, while any other
                        // error shows the generic biometric message.
                        if (e is BiometricException) {
                            e.code?.let {
                                view?.showBiometricError(it)
                            }
                        } else {
                            view?.showBiometricError(R.string.biometricError)
                        }
                    }
                }
                // Keeps retrying (at most 30 times) unless the user cancelled the prompt
                .retry { retryCount, e -> retryCount <= 30 && (e !is BiometricException || e.type != BiometricErrorType.CANCELED) }
                .subscribe(
                    { view?.onBiometricAuthenticated(accountHelper.getPin()!!) },
                    ThrowableLogger
                )
        )
    }

    /**
     * Checks the lock against the current time. The biometric prompt opens on its own only on the
     * change-PIN current-PIN screen, with biometrics enabled and the PIN not locked. The button is
     * updated at once, without waiting for the lock check.
     */
    fun checkLockStatus(fragment: Fragment, isKeyboardVisible: Boolean) {
        pinLockedUseCase.isPinBlocked(System.currentTimeMillis())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSuccess(locked: Boolean) {
                    if (screenType == PinScreenType.CHANGE_PIN_ENTER_CURRENT && biometric.isBiometricEnabled && !locked) {
                        authenticateWithBiometric(fragment)
                    }
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

            })

        updateBiometricButton(isKeyboardVisible)
    }

    fun onPinEntryChanged(pin: String, useBiometrics: Boolean, forward: Boolean) {
        // The biometric choice is saved before navigating, so the next screen sees it.
        appSharedPreferences.useBiometrics = useBiometrics
        if (forward) {
            view?.onPinCreatedForward(pin)
        } else {
            view?.onPinCreated(pin)
        }
    }

    fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        updateBiometricButton(isVisible)
    }

    /**
     * Calls processPinEntry with oldPin and newPin both null.
     */
    fun submitPin(pin: String) = processPinEntry(null, pin, null)

    /**
     * Runs the step for the current screenType. It returns true on every path, including a
     * mismatch.
     */
    fun processPinEntry(oldPin: String?, pin: String, newPin: String?): Boolean {
        Timber.d("onPinEnter: %s", screenType.name)
        when (screenType) {
            PinScreenType.CHANGE_PIN_ENTER_CURRENT -> {
                disposables.add(
                    userUseCase.validatePin(Pin(pin))
                        .doOnSubscribe { view?.showProgress(R.string.loading) }
                        .doFinally { view?.dismissProgress() }
                        .subscribe({
                            if (it) {
                                // A valid current PIN resets both attempt counters before moving
                                // on to the new-PIN step. A false result does nothing.
                                pinLockedUseCase.pinEnterAttempt = 0
                                pinLockedUseCase.pinEnterLastAttempt = 0
                                view?.openEnterNewPin(pin)
                            }
                        }, { ex ->
                            Timber.e(ex)
                            // Invalid-PIN and locked-PIN API errors go to PinPresenter's failure
                            // handling. Any other error is shown through the view with a resolved
                            // message.
                            val errorType = (ex as? ApiErrorException)?.error?.type
                            if (errorType == ErrorType.InvalidPinException || errorType == ErrorType.PinLockedException) {
                                pinLockedUseCase.onPinFailed()
                            } else {
                                view?.handleError(ex, errorHandler.getErrorMessage(ex))
                            }
                        })
                )
            }

            PinScreenType.CHANGE_PIN_ENTER_NEW -> {
                // The new PIN is checked on the server, and oldPin is passed on to the confirm
                // step, so it must be non-null here.
                disposables.add(
                    userUseCase.submitPin(pin)
                        .doOnSubscribe { view?.showProgress(R.string.loading) }
                        .doFinally { view?.dismissProgress() }
                        .subscribe({ view?.openConfirmChangedPin(oldPin!!, pin) }, { handleError(it) })
                )
            }

            PinScreenType.CHANGE_PIN_ENTER_NEW_CONFIRM -> {
                // A mismatch clears the input and stops without calling the server.
                if (pin != newPin) {
                    view?.clearPin()
                    view?.showPinMismatch()
                    return true
                }
                // The PIN is changed first, and alertTimeToLeave then supplies the Int given to
                // onPinChanged. On error, handleError dismisses the progress.
                disposables.add(
                    userUseCase.changePin(oldPin!!, pin)
                        .flatMap { settingsUseCase.alertTimeToLeave() }
                        .doOnSubscribe { view?.showProgress(R.string.loading) }
                        .doOnComplete { view?.dismissProgress() }
                        .subscribe(Consumer<Int> { view?.onPinChanged(pin, it) }, { handleError(it) })
                )
            }

            // Progress is dismissed in the success callback here. On failure, handleError
            // dismisses it.
            PinScreenType.CREATE_PIN_ENTER_NEW, PinScreenType.RESET_PIN_ENTER_NEW, -> {
                disposables.add(
                    userUseCase.submitPin(pin)
                        .doOnSubscribe { view?.showProgress(R.string.loading) }
                        .subscribe({
                            view?.dismissProgress()
                            view?.openConfirmPin(pin)
                        }, { handleError(it) })
                )
            }

            PinScreenType.CREATE_PIN_ENTER_NEW_CONFIRM, PinScreenType.RESET_PIN_ENTER_NEW_CONFIRM -> {
                if (pin != newPin) {
                    view?.clearPin()
                    view?.showPinMismatch()
                    return true
                }
                disposables.add(
                    userUseCase.updatePin(Pin(pin))
                        .doOnSubscribe { view?.showProgress(R.string.loading) }
                        .doOnComplete { view?.dismissProgress() }
                        .subscribe({
                            // Biometrics are offered only when not already chosen and when the
                            // hardware reports it is available. The false flag marks the
                            // non-forward flow.
                            if (appSharedPreferences.useBiometrics.not() && biometric.isBiometricAvailable) {
                                view?.offerBiometrics(pin, false)
                            } else {
                                view?.onPinCreated(pin)
                            }
                        }, { handleError(it) })
                )
            }

            // Same as the other new-PIN steps, but it continues to the forward confirm screen.
            PinScreenType.CREATE_PIN_ENTER_NEW_FORWARD -> {
                disposables.add(
                    userUseCase.submitPin(pin)
                        .doOnSubscribe { view?.showProgress(R.string.loading) }
                        .doFinally { view?.dismissProgress() }
                        .subscribe({ view?.openConfirmPinForward(pin) }, { handleError(it) })
                )
            }

            PinScreenType.CREATE_PIN_ENTER_NEW_CONFIRM_FORWARD -> {
                if (pin != newPin) {
                    view?.showPinMismatch()
                    view?.clearPin()
                    return true
                }
                // Each item from updatePin marks the PIN as enabled on start before the subscriber
                // sees it.
                disposables.add(
                    userUseCase.updatePin(Pin(pin))
                        .doOnNext { accountHelper.setPinEnabledOnStart(true) }
                        .doOnSubscribe { view?.showProgress(R.string.loading) }
                        .doOnComplete { view?.dismissProgress() }
                        .subscribe({
                            // The true flag marks the forward flow.
                            if (appSharedPreferences.useBiometrics.not() && biometric.isBiometricAvailable) {
                                view?.offerBiometrics(pin, true)
                            } else {
                                view?.onPinCreatedForward(pin)
                            }
                        }, { handleError(it) })
                )
            }
        }
        return true
    }

    /**
     * The button shows only on the current-PIN step of a PIN change, with biometrics enabled and
     * the keyboard hidden. For example, showing the keyboard hides it.
     */
    private fun updateBiometricButton(isKeyboardShowing: Boolean) {
        view?.setBiometricButtonVisible(
            screenType == PinScreenType.CHANGE_PIN_ENTER_CURRENT
                    && biometric.isBiometricEnabled
                    && !isKeyboardShowing
        )
    }

    /**
     * Dismisses progress itself, since some flows dismiss only on success.
     */
    private fun handleError(it: Throwable) {
        Timber.e(it)
        view?.dismissProgress()
        // Validation errors clear the input and show an inline message. Every other error goes to
        // the view's general handler.
        if (it is ApiErrorException && it.error.type == ErrorType.ValidationException) {
            view?.clearPin()
            view?.showValidationError(errorHandler.getErrorMessage(it))
        } else {
            view?.handleError(it, errorHandler.getErrorMessage(it))
        }
    }
}
