/*
 * Presenter for a PIN screen whose behaviour depends on the PinScreenType set through
 * setPinScreenType, which must happen before any method that reads the type. ON_START and CONFIRM
 * compare the typed PIN with the locally stored one, other types send it to the server for
 * validation, and the shop flow runs a local check and then a card payment. Biometric
 * authentication, when allowed, submits the stored PIN in place of typing. pinLockedUseCase tracks
 * failed attempts and blocking, and every Rx subscription is added to the inherited disposables.
 */
package lt.telrimex.aciu.features.pin

import app.auth2.AccountStore
import app.auth2.PinInteractor
import app.auth2.PreferencesStore
import android.view.View
import androidx.fragment.app.Fragment
import biometric.BiometricAuthenticator
import biometric.BiometricErrorType
import biometric.BiometricException
import app.network.ErrorMessageResolver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import lt.telrimex.app.R
import lt.telrimex.aciu.features.shop.v2.ShopTransactionDomain
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.TransactionStatus
import lt.telrimex.aciu.model.request.Pin
import app.injection.BasePresenter
import app.net.ApiErrorException
import app.net.AutoCloseIOException
import timber.log.Timber
import app.repository.ShopTransactionService
import settings.SettingsService
import app.payment.AutoPaymentController

class PinPresenter2(
    errorHandler: ErrorMessageResolver,
    private val pinLockedUseCase: PinPresenter,
    private val userUseCase: PinInteractor,
    private val shopUseCase: AutoPaymentController,
    private val shopRepository: ShopTransactionService,
    private val accountHelper: AccountStore,
    private val biometricAuthenticator: BiometricAuthenticator,
    private val settingsUseCase: SettingsService,
    private val appSharedPreferences: PreferencesStore,
) : BasePresenter<PinView2>(errorHandler) {

    /**
     * lateinit, so reading it before setPinScreenType throws UninitializedPropertyAccessException;
     * it is read by onPinEntered, onTransactionFragmentReady, checkShopTransactionPin and the
     * keyboard and biometric checks.
     */
    private lateinit var pinScreenType: PinScreenType

    /**
     * Only completion or failure matters here, since ignoreElements drops the emitted settings;
     * the subscription just makes the load run, and a failure is logged without telling the user.
     */
    private fun subscribeSettings() {
        settingsUseCase.allSettings
            .ignoreElements()
            .subscribe(object : CompletableObserver {
                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    Timber.e(e)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * When the PIN is blocked the filter leaves an empty Maybe, so neither callback runs and the
     * entry is silently ignored; otherwise the result goes to handlePinResult.
     */
    private fun verifyPinWithCooldown(enteredPin: String, currentTimeMillis: Long) {
        // Only checks the PIN while PIN entry is not blocked
        val d = pinLockedUseCase.isPinBlocked(currentTimeMillis)
            .filter { blocked -> !blocked }
            .map { _ -> enteredPin == accountHelper.pin }
            .subscribe(
                { isValid -> handlePinResult(enteredPin, isValid) },
                { e -> view?.handleError(e, errorHandler.getErrorMessage(e)) }
            )
        disposables.add(d)
    }

    private fun requestPinVerification(enteredPin: String) =
        userUseCase.validatePin(Pin(enteredPin))

    /**
     * A valid PIN clears the failure count and shows progress; an invalid one is recorded through
     * onPinFailed, which feeds the blocking that isPinBlocked later reports.
     */
    private fun handlePinResult(enteredPin: String, isValid: Boolean) {
        if (isValid) {
            pinLockedUseCase.resetPinFail()
            view?.showProgress()
            // Example: CONFIRM with useBiometrics false and biometrics available calls
            // showPinEntered, and the user's answer returns through onBiometricEnabledChanged,
            // which stores it and then calls showPin.
            if (pinScreenType === PinScreenType.CONFIRM) {
                accountHelper.setPinEnabledOnStart(true)
                if (!appSharedPreferences.useBiometrics && biometricAuthenticator.isBiometricAvailable) {
                    view?.dismissProgress() // the question is asked first, over no progress
                    view?.showPinEntered(enteredPin)
                }
                else {
                    view?.showPin(enteredPin)
                }
            }
            else {
                view?.showPin(enteredPin)
            }
        }
        else {
            pinLockedUseCase.onPinFailed()
        }
    }

    /**
     * The view is VISIBLE only when biometrics are enabled, the screen is not LOGIN and the
     * keyboard is hidden; for instance LOGIN with a hidden keyboard still gives INVISIBLE.
     */
    private fun updateKeyboardVisibility(isKeyboardVisible: Boolean) {
        if (biometricAuthenticator.isBiometricEnabled) {
            if (pinScreenType !== PinScreenType.LOGIN && !isKeyboardVisible) {
                view?.setVisibility(View.VISIBLE)
                return
            }
        }
        view?.setVisibility(View.INVISIBLE)
    }

    // Retries biometric authentication up to 30 times unless the user cancelled it
    private fun shouldRetryPinCheck(
        retryCount: Int,
        throwable: Throwable,
    ): Boolean {
        // Rx passes a count starting at 1 for the first failure, so the 31st consecutive failure
        // returns false and the error reaches the subscriber.
        return if (retryCount > 30) {
            false
        }
        else {
            // Errors that are not BiometricException are retried until the count limit.
            when (throwable) {
                is BiometricException -> {
                    throwable.type !== BiometricErrorType.CANCELED
                }
                else -> {
                    true
                }
            }
        }
    }

    /**
     * Requires a stored PIN; the stored value is submitted to the view as if the user had typed
     * it.
     */
    private fun showStoredPin() {
        view?.submitStoredPin(accountHelper.pin!!)
    }

    /**
     * Checks blocking at the current time: the biometric prompt starts only when biometrics are
     * enabled, the screen is not LOGIN and the PIN is not blocked, and every other case shows the
     * PIN screen. A failed check is only logged.
     */
    private fun observeBiometricLock(fragment: Fragment) {
        pinLockedUseCase.isPinBlocked(System.currentTimeMillis())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSuccess(item: Boolean) {
                    if (biometricAuthenticator.isBiometricEnabled) {
                        if (pinScreenType !== PinScreenType.LOGIN && !item) {
                            authenticateBiometricFlow(fragment)
                            return
                        }
                    }
                    view?.showPinScreen()
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    /**
     * switchMap sends the transaction built by requestAutoPayment, dropping any send still running
     * if a newer item arrives, and results are handled on the main thread.
     */
    private fun runShopTransactionPayment(pin: String, shopTransaction: ShopTransactionDomain, cardNum: String) {
        val d = shopUseCase.requestAutoPayment(pin, shopTransaction, cardNum)
            .doOnSubscribe { view?.showMessage(R.string.progressMessage) }
            .switchMap { shopRepository.sendTransaction(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { paidTransaction ->
                    view?.dismissProgress()
                    // The flag is true only when the paid transaction has autoPayment set and the
                    // requested one did not, e.g. paid true and requested false gives true.
                    view?.showPinAndPayment(pin, paidTransaction.autoPayment && !shopTransaction.autoPayment)
                },
                { throwable ->
                    if (throwable is ApiErrorException) {
                        val message = errorHandler.getErrorMessage(throwable)

                        // Locked and invalid PIN errors show their own text and clear the entered
                        // PIN, an expired card keeps the PIN, and other API errors show the
                        // resolver message or the generic text when that message is empty.
                        when (throwable.error.type) {
                            ErrorType.PinLockedException -> {
                                view?.showErrorRes(R.string.pinLockedError)
                                view?.clearPin()
                            }
                            ErrorType.InvalidPinException -> {
                                view?.showErrorRes(R.string.invalidPinError)
                                view?.clearPin()
                            }
                            ErrorType.CardPaymentCardExpired -> {
                                view?.showErrorRes(R.string.cardExpiredError)
                            }
                            else -> {
                                if (message.isNotEmpty()) {
                                    view?.showErrorMessage(message)
                                }
                                else {
                                    view?.showErrorRes(R.string.genericError)
                                }
                            }
                        }
                    }
                    else {
                        view?.showErrorRes(R.string.genericError)
                    }
                    // Progress is dismissed on every error path, after the message is chosen.
                    view?.dismissProgress()
                }
            )
        disposables.add(d)
    }

    /**
     * Same blocked filter and local comparison as verifyPinWithCooldown, but a match starts the
     * shop payment instead of handlePinResult; while blocked nothing happens.
     */
    fun runTransactionPin(pin: String, currentTime: Long, transaction: ShopTransactionDomain, cardNo: String) {
        val d = pinLockedUseCase.isPinBlocked(currentTime)
            .filter { blocked -> !blocked }
            .map { _ -> pin == accountHelper.pin }
            .subscribe(
                { isValid ->
                    if (isValid) {
                        pinLockedUseCase.resetPinFail()
                        runShopTransactionPayment(pin, transaction, cardNo)
                        view?.showProgress()
                    }
                    else {
                        pinLockedUseCase.onPinFailed()
                    }
                },
                { throwable ->
                    view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
                }
            )
        disposables.add(d)
    }

    /**
     * Only the SHOP screen checks expiry; an emitted true closes the view and errors are only
     * logged.
     */
    fun checkShopTransactionPin(currentTime: Long) {
        if (pinScreenType === PinScreenType.SHOP) {
            val d = shopUseCase.isExpired(currentTime)
                .subscribe(
                    { shouldFinish -> if (shouldFinish) view?.close() },
                    { throwable -> Timber.e(throwable) }
                )
            disposables.add(d)
        }
    }

    /**
     * ON_START and CONFIRM are checked locally with the block cooldown; every other type is
     * validated by the server, with progress shown first.
     */
    fun onPinEntered(pin: String) {
        if (pinScreenType != PinScreenType.ON_START && pinScreenType != PinScreenType.CONFIRM) {
            view?.showProgress()
            val d = requestPinVerification(pin)
                .doOnSubscribe { view?.showMessage(R.string.progressMessage) }
                .subscribe(
                    {
                        // Success here zeroes both attempt counters directly rather than calling
                        // resetPinFail.
                        pinLockedUseCase.pinEnterAttempt = 0
                        pinLockedUseCase.pinEnterLastAttempt = 0
                        view?.dismissProgress()
                        view?.showPin(pin)
                    },
                    { e ->
                        Timber.e(e)
                        view?.dismissProgress()
                        if (e is ApiErrorException) {
                            val errorType = e.error.type
                            // A wrong or locked PIN from the server counts as a failed attempt
                            // with no message, while other API errors show the resolved message.
                            if (errorType == ErrorType.InvalidPinException || errorType == ErrorType.PinLockedException) {
                                pinLockedUseCase.onPinFailed()
                            }
                            else {
                                view?.showErrorMessage(errorHandler.getErrorMessage(e))
                            }
                        }
                        else if (e is AutoCloseIOException) {
                            // AutoCloseIOException goes to handleError instead of a plain message.
                            view?.handleError(e, errorHandler.getErrorMessage(e))
                        }
                        else {
                            view?.showErrorMessage(errorHandler.getErrorMessage(e))
                        }
                    }
                )
            disposables.add(d)
        }
        else {
            verifyPinWithCooldown(pin, System.currentTimeMillis())
        }
    }

    /**
     * Biometric lock and keyboard visibility are checked for every screen type; SHOP also watches
     * its transaction and ON_START also loads settings.
     */
    fun onTransactionFragmentReady(shopTransaction: ShopTransactionDomain?, fragment: Fragment, keyboardVisible: Boolean) {
        observeBiometricLock(fragment)
        updateKeyboardVisibility(keyboardVisible)

        when (pinScreenType) {
            PinScreenType.SHOP -> {
                // shopTransaction must be non-null on the SHOP screen; take(1) handles only the
                // first polled update.
                val d = shopUseCase.pollUntilFinished(shopTransaction!!.id)
                    .take(1L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { transaction ->
                            when (transaction.status) {
                                // Any of these statuses shows the payment result with no PIN and a
                                // false flag; other statuses are ignored.
                                TransactionStatus.CANCELED_BY_LOYALTY,
                                TransactionStatus.CANCELED_BY_USER,
                                TransactionStatus.FINISHED_PAYMENT,
                                TransactionStatus.FINISHED_WITHOUT_PAYMENT,
                                TransactionStatus.PAYMENT_IN_PROGRESS -> view?.showPinAndPayment(null, false)
                                else -> Unit
                            }
                        },
                        { error -> Timber.e(error) }
                    )
                disposables.add(d)
            }
            else -> Unit
        }

        if (pinScreenType === PinScreenType.ON_START) {
            subscribeSettings()
        }
    }

    /**
     * The preference is stored even when no view is attached; showPin runs only while one is.
     */
    fun onBiometricEnabledChanged(pin: String, enabled: Boolean) {
        appSharedPreferences.useBiometrics = enabled
        if (hasView) {
            view?.showPin(pin)
        }
    }

    fun onKeyboardVisibilityChanged(isKeyboardVisible: Boolean) {
        updateKeyboardVisibility(isKeyboardVisible)
    }

    fun onResetClick() {
        Timber.i("reset click view status: %b", hasView)
        // The confirmation sources come back as a pair that is destructured into the two values
        // shown to the user.
        val d = userUseCase.getConfirmationSources()
            .doOnSubscribe { view?.showMessage(R.string.resetProgressMessage) }
            .subscribe(
                { (firstSource, secondSource) ->
                    view?.dismissProgress()
                    view?.showContactDetails(firstSource, secondSource)
                },
                { e ->
                    Timber.e(e)
                    view?.dismissProgress()
                    view?.showErrorMessage(errorHandler.getErrorMessage(e))
                }
            )
        disposables.add(d)
    }

    override fun onViewAttached(view: PinView2?) {
        super.onViewAttached(view)
        // The view, possibly null, is passed on; a non-null view loads the stored PIN state, while
        // null means detaching and disposes the helper's work.
        pinLockedUseCase.setViewCallbacks(view)
        if (view != null) {
            pinLockedUseCase.loadPinState()
            pinLockedUseCase.onPinEntered()
        }
        else {
            pinLockedUseCase.dispose()
        }
        Timber.d("setView, view: %b", hasView)
    }

    fun setPinScreenType(pinScreenType: PinScreenType) {
        this.pinScreenType = pinScreenType
    }

    /**
     * doOnError sits before retry, so it runs on every failed attempt, including ones that will be
     * retried, and the user sees each error.
     */
    fun authenticateBiometricFlow(fragment: Fragment) {
        val singleObservable = biometricAuthenticator
            .authenticate(fragment)
            .doOnError { throwable ->
                Timber.e(throwable)
                if (throwable is BiometricException) {
                    // Cancelling shows the PIN screen, and because shouldRetryPinCheck refuses
                    // CANCELED the chain ends there and the final error is only logged.
                    if (throwable.type == BiometricErrorType.CANCELED) {
                        view?.showPinScreen()
                    }
                    // A biometric error code is shown only when present; non-biometric failures
                    // show the generic biometric error text.
                    throwable.code?.let { view?.showBiometricError(it) }
                }
                else {
                    view?.showBiometricError(R.string.biometricError)
                }
            }
            .retry(::shouldRetryPinCheck)

        // Success submits the stored PIN through showStoredPin.
        val d = singleObservable.subscribe(
            { showStoredPin() },
            { Timber.e(it) }
        )
        disposables.add(d)
    }
}
