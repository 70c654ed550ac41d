/*
 * Drives a shop QR screen with two tabs: scanning a till QR code (plain checkout or scan-and-go)
 * and showing the user's own loyalty barcode. A scanned code is validated and then handled by an
 * Rx barcode fetch or a coroutine scan-and-go checkout, and both failure paths go through
 * handleError, which turns them into one-off Events. Opening the show tab runs startScanAndGo,
 * which checks the feature flag and whether the rules were agreed. That leads to the terms dialog,
 * a location permission check and shop detection, or falls back to displaying the QR. The Rx and
 * coroutine paths share the progress flag through the show/hide helpers, and Rx subscriptions are
 * collected in disposables until onCleared.
 */
package lt.telrimex.aciu.features.shop.qr

import analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.net.ApiErrorException
import app.injection.BaseViewModel
import card.CardExpirationCheckPreference
import app.card.CardUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.network.ErrorMessageResolver
import app.analytics.CardUsedEvents
import app.feature.FeatureManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.features.sg.detect.SgShop
import lt.telrimex.aciu.features.shop.ShopType
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.LoyaltyErrorCode
import lt.telrimex.aciu.model.exception.InvalidBarcodeException
import lt.telrimex.aciu.model.response.BarcodeResponse
import app.repository.UserService
import app.network2.AsyncResult
import welrator.NoShopAtUserLocation
import welrator.WelraTorFailure
import welrator.ShopDetector
import welrator.ShopFound
import app.shop.qr.BarcodeRemoteRepository
import app.shop.qr.ScanAndGoMode
import app.shop.qr.ScanAndGoRulesFetchUseCase
import app.shop.qr.ScanAndGoRulesLoadUseCase
import app.shop.qr.ShopQrScanAndGoCheckoutUseCase
import validator.QrValidator

/**
 * Screen state is ShopQrState and one-off UI effects are Event values, both emitted through
 * BaseViewModel's setState and setEffect.
 */
class ShopQrViewModel(
    private val tracker: AnalyticsTracker,
    private val qrValidator: QrValidator,
    private val cardExpirationCheckPreference: CardExpirationCheckPreference,
    private val userRepository: UserService,
    private val cardUseCase: CardUseCase,
    private val shopQrUseCase: BarcodeRemoteRepository,
    private val scanAndGoRulesLoadUseCase: ScanAndGoRulesLoadUseCase,
    private val scanAndGoRulesSetUseCase: ScanAndGoRulesFetchUseCase,
    private val scanAndGoWelraTorUseCase: ShopDetector,
    private val shopQrScanAndGoCheckoutUseCase: ShopQrScanAndGoCheckoutUseCase,
    private val featureManager: FeatureManager,
    private val errorHandler: ErrorMessageResolver,
) : BaseViewModel<ShopQrViewModel.ShopQrState, ShopQrViewModel.Event>() {

    /**
     * shouldDisplayQR and waitingForTermsResult both block shouldShowQr, so while either is true,
     * opening the show tab does not restart scan-and-go. No shown code sets shouldDisplayQR back
     * to false.
     */
    data class ShopQrState(
        val selectedTab: ScanAndGoMode = ScanAndGoMode.SCAN_QR,
        val progress: Boolean = false,
        val shouldDisplayQR: Boolean = false,
        val waitingForTermsResult: Boolean = false,
        val barcode: Barcode? = null,
        val tabsVisible: Boolean = false,
    ) {
        /**
         * size is the qrSize given to loadLoyaltyBarcode, and value is the user's loyalty card
         * barcode.
         */
        data class Barcode(
            val size: Int,
            val value: String,
        )
    }

    sealed interface Event {
        data class QRScannedSuccessfully(
            val barcodeResponse: BarcodeResponse
        ) : Event
        data class QRLoyaltyCardError(val throwable: Throwable) : Event
        data class ValidationError(val throwable: Throwable) : Event
        /**
         * message is a string resource id here, while ErrorString carries text already resolved by
         * ErrorMessageResolver.
         */
        data class ErrorResId(val throwable: Throwable, val message: Int) : Event
        data class ErrorString(val throwable: Throwable, val message: String) : Event
        data class ScanAndGoShopDetected(val sgShop: SgShop) : Event
        data object GoBack : Event
        data object CheckLocationPermission : Event
        data object ScanAndGoTerms : Event
        data object PauseScan : Event
    }

    override fun createInitialState(): ShopQrState {
        return ShopQrState()
    }

    /**
     * Disposing here ends every Rx subscription added by this class, while coroutines launched in
     * viewModelScope are cancelled by the lifecycle library.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * The card list is not kept; the subscription only triggers the fetch, logs completion and
     * logs errors.
     */
    private fun loadPaymentCards() {
        disposables.add(cardUseCase.cards
            .subscribe(
                { Logger.debug("Payment card fetch complete") }
            ) { Logger.logError(it) }
        )
    }

    /**
     * doOnSubscribe turns progress on and doAfterTerminate turns it off after either success or
     * error, so the indicator clears on both outcomes.
     */
    private fun startCheckout(qrCode: String) {
        disposables.add(shopQrUseCase.fetchBarcode(qrCode)
            .doOnSubscribe { showProgressIfNeeded() }
            .doAfterTerminate { hideProgressIfNeeded() }
            .subscribe(
                {
                    // The card-used analytics event is tracked only on a successful fetch, before
                    // the success effect is sent.
                    tracker.onEvent(CardUsedEvents.cardUsed())
                    setEffect { Event.QRScannedSuccessfully(it) }
                },
                { throwable ->
                    handleError(throwable)
                }
            )
        )
    }

    /**
     * Maps a failure to an Event. For example, an ApiErrorException of type
     * LoyaltyBackendException with code CardExpired becomes QRLoyaltyCardError,
     * CardPaymentBadBarcode becomes ValidationError, and anything that is not an ApiErrorException
     * becomes an ErrorString with resolved text.
     */
    private fun handleError(throwable: Throwable) {
        Logger.recordException(throwable)
        if (throwable is ApiErrorException) {
            val error = throwable.error
            when (error.type) {
                ErrorType.LoyaltyBackendException -> {
                    when (error.errorCode) {
                        LoyaltyErrorCode.CardNotFound,
                        LoyaltyErrorCode.CardBlocked,
                        LoyaltyErrorCode.CardNotActivated,
                        LoyaltyErrorCode.CardExpired -> {
                            setEffect { Event.QRLoyaltyCardError(throwable) }
                        }
                        LoyaltyErrorCode.CardPaymentBadBarcode,
                        LoyaltyErrorCode.CardPaymentTransactionStarted,
                        LoyaltyErrorCode.CardPaymentCardRegistered -> {
                            setEffect { Event.ValidationError(throwable) }
                        }
                        // The server error is replaced by a fresh InvalidBarcodeException, so the
                        // effect does not carry the original ApiErrorException.
                        LoyaltyErrorCode.InvalidBarcode -> {
                            setEffect { Event.ErrorResId(InvalidBarcodeException(), R.string.error_invalid_barcode) }
                        }
                        else -> emitErrorMessage(throwable)
                    }
                }
                ErrorType.BarcodeAlreadyUsedException -> {
                    setEffect { Event.ValidationError(throwable) }
                }
                ErrorType.UsageLockedException -> {
                    setEffect { Event.ErrorResId(throwable, R.string.error_usage_locked) }
                }
                else -> {
                    emitErrorMessage(throwable)
                }
            }
        }
        else {
            emitErrorMessage(throwable)
        }
    }

    private fun isValidQrCode(qrCode: String): Boolean {
        return qrValidator.isValid(qrCode)
    }

    /**
     * The guard skips setState when progress is already on, so repeated calls emit no duplicate
     * state.
     */
    private fun showProgressIfNeeded() {
        if (!state.value.progress) {
            setState {
                copy(progress = true)
            }
        }
    }

    private fun hideProgressIfNeeded() {
        if (state.value.progress) {
            setState {
                copy(progress = false)
            }
        }
    }

    /**
     * Example: with tab SHOW_QR, shouldDisplayQR false and waitingForTermsResult false, this
     * returns true. If any of the three differs, it returns false.
     */
    private fun shouldShowQr(): Boolean {
        val state = state.value
        return !state.shouldDisplayQR &&
            !state.waitingForTermsResult &&
            state.selectedTab == ScanAndGoMode.SHOW_QR
    }

    private fun emitErrorMessage(throwable: Throwable) {
        setEffect { Event.ErrorString(throwable, errorHandler.getErrorMessage(throwable)) }
    }

    /**
     * loadRules and the flag check run inside try, so an exception from either lands in the catch
     * below instead of crashing the coroutine.
     */
    private fun startScanAndGo() {
        viewModelScope.launch {
            showProgressIfNeeded()
            try {
                supervisorScope {
                    val isFeatureFlagOn = featureManager.isScanAndGoEnabled()
                    val scanAndGoRulesAgreed = scanAndGoRulesLoadUseCase.loadRules()

                    Logger.debug("isEnabled: %b, scanAndGoRulesAgreed: %b", isFeatureFlagOn, scanAndGoRulesAgreed)
                    if (isFeatureFlagOn) {
                        // When the rules are already agreed, progress is not cleared in this
                        // branch; only the permission-check effect is sent.
                        if (scanAndGoRulesAgreed) {
                            setEffect { Event.CheckLocationPermission }
                        }
                        else {
                            // waitingForTermsResult is set before the terms effect, so that
                            // shouldShowQr stays false while the dialog is open.
                            setState {
                                copy(
                                    progress = false,
                                    waitingForTermsResult = true
                                )
                            }
                            setEffect { Event.ScanAndGoTerms }
                        }
                    }
                    else {
                        // With scan-and-go disabled, the QR is shown directly and any pending
                        // terms wait is dropped.
                        setState {
                            copy(
                                progress = false,
                                shouldDisplayQR = true,
                                waitingForTermsResult = false
                            )
                        }
                    }
                }
            }
            catch (e: Exception) {
                Logger.recordException(e)
                hideProgressIfNeeded()
                // On failure the tab is switched back to SCAN_QR, so the user is not left on an
                // empty show tab.
                setState {
                    copy(
                        selectedTab = ScanAndGoMode.SCAN_QR
                    )
                }
                setEffect {
                    Event.ErrorString(e, errorHandler.getErrorMessage(e))
                }
            }
        }
    }

    fun onCloseClick() {
        Logger.debug("onCloseClick")
        setEffect { Event.GoBack }
    }

    /**
     * Only sets shouldDisplayQR to true, which also keeps shouldShowQr from restarting
     * scan-and-go.
     */
    fun showTerms() {
        setState {
            copy(
                shouldDisplayQR = true
            )
        }
    }

    /**
     * On success the barcode is stored with the given size. On error it is only logged and the
     * previous barcode state stays.
     */
    fun loadLoyaltyBarcode(qrSize: Int) {
        disposables.add(userRepository.refreshUserInfo()
            .subscribe(
                { info ->
                    setState {
                        copy(
                            // A missing loyalty card barcode is shown as an empty value
                            barcode = ShopQrState.Barcode(qrSize, info.loyaltyCardBarcode ?: ""),
                        )
                    }
                },
                {
                    Logger.logError(it)
                })
        )
    }

    /**
     * Clears progress when the screen pauses, so a running request does not leave the indicator
     * on.
     */
    fun onPause() {
        hideProgressIfNeeded()
    }

    fun onStop() {
        hideProgressIfNeeded()
    }

    /**
     * Card expiration checks are turned off while this screen is visible and turned back on in
     * onScreenStop. These two calls must stay paired.
     */
    fun onScreenStart() {
        cardExpirationCheckPreference.setEnabled(false)
        loadPaymentCards()

        // Scan-and-go resumes on start only when the show tab is selected and nothing is already
        // displayed or pending.
        if (shouldShowQr()) {
            startScanAndGo()
        }
    }

    fun onScreenStop() {
        cardExpirationCheckPreference.setEnabled(true)
    }

    /**
     * View ids are matched against each mode's id, and any other id throws
     * IllegalArgumentException.
     */
    fun onTabSelected(selectedTabId: Int) {
        val selectedTab = when(selectedTabId) {
            ScanAndGoMode.SCAN_QR.id -> ScanAndGoMode.SCAN_QR
            ScanAndGoMode.SHOW_QR.id -> ScanAndGoMode.SHOW_QR
            else -> throw IllegalArgumentException()
        }
        // The tab is stored before shouldShowQr runs, so the check sees the newly selected tab.
        setState { copy(selectedTab = selectedTab) }
        if (shouldShowQr()) {
            startScanAndGo()
        }
    }

    /**
     * Progress is shown around fetchRules. On success the terms wait ends and the location
     * permission check is requested. On failure the QR is shown instead and the error text is
     * emitted.
     */
    fun onTermsAccepted() {
        viewModelScope.launch {
            showProgressIfNeeded()
            val result = scanAndGoRulesSetUseCase.fetchRules()
            hideProgressIfNeeded()
            when (result) {
                is AsyncResult.Success -> {
                    setState {
                        copy(
                            waitingForTermsResult = false
                        )
                    }
                    setEffect { Event.CheckLocationPermission }
                }
                is AsyncResult.Failure -> {
                    Logger.recordException(result.throwable)
                    setState {
                        copy(
                            shouldDisplayQR = true,
                            waitingForTermsResult = false
                        )
                    }
                    emitErrorMessage(result.throwable)
                }
            }
        }
    }

    /**
     * Forces the QR display and ends any terms wait.
     */
    fun onCheckoutClick() {
        setState {
            copy(
                shouldDisplayQR = true,
                waitingForTermsResult = false,
            )
        }
    }

    /**
     * Dismissing the terms only ends the wait and leaves shouldDisplayQR unchanged, so reopening
     * the show tab asks for the terms again.
     */
    fun onTermsDismissed() {
        setState {
            copy(
                waitingForTermsResult = false,
            )
        }
    }

    /**
     * Tabs are visible only for CHECKOUT. Selecting SCAN_AND_GO hides them.
     */
    fun onShopTypeSelected(shopType: ShopType) {
        setState {
            copy(tabsVisible = shopType == ShopType.CHECKOUT)
        }
    }

    fun onQrCodeScanned(shopType: ShopType, qrCode: String) {
        // Scans that arrive while the show tab is selected are ignored entirely, with no
        // PauseScan.
        if (state.value.selectedTab != ScanAndGoMode.SCAN_QR) return

        Logger.debug("QR code: %s", qrCode)
        // Scanning is paused before validation, so the camera stops sending further codes whether
        // the code is valid or not.
        setEffect { Event.PauseScan }

        if (isValidQrCode(qrCode)) {
            when (shopType) {
                ShopType.CHECKOUT -> startCheckout(qrCode)
                // The use case receives callbacks, so it drives progress and results itself, and
                // its failures go through the same handleError mapping as plain checkout.
                ShopType.SCAN_AND_GO ->
                    viewModelScope.launch {
                        shopQrScanAndGoCheckoutUseCase.checkout(
                            qrCode,
                            onSuccess = { setEffect { Event.QRScannedSuccessfully(it) } },
                            handleError = { handleError(it) },
                            startProgress = { showProgressIfNeeded() },
                            stopProgress = { hideProgressIfNeeded() }
                        )
                    }
            }
        }
        else {
            // A code that fails local validation is reported with error_invalid_qr and a new
            // InvalidBarcodeException, without any network call.
            setEffect { Event.ErrorResId(InvalidBarcodeException(), R.string.error_invalid_qr) }
        }
    }

    fun startShopDetection() {
        // Progress is shown before the coroutine starts and hidden once detect returns, before the
        // result is handled.
        showProgressIfNeeded()
        viewModelScope.launch {
            val detectionResult = scanAndGoWelraTorUseCase.detect()
            hideProgressIfNeeded()
            when (detectionResult) {
                is ShopFound -> {
                    Logger.debug("ShopDetected")
                    setEffect { Event.ScanAndGoShopDetected(detectionResult.sgShop) }
                }
                // No shop nearby falls back quietly to showing the QR, with no error effect.
                NoShopAtUserLocation -> {
                    Logger.debug("DetectionError")
                    setState { copy(shouldDisplayQR = true) }
                }
                is WelraTorFailure -> {
                    Logger.debug("DetectionError")
                    setState { copy(shouldDisplayQR = true) }
                    setEffect {
                        Event.ErrorString(
                            detectionResult.throwable,
                            errorHandler.getErrorMessage(detectionResult.throwable)
                        )
                    }
                }
            }
        }
    }

    /**
     * This property is initialised during construction, before any method can add to it. It holds
     * every Rx subscription made here until onCleared disposes it.
     */
    private val disposables = CompositeDisposable()

}
