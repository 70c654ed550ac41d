/*
 * Runs the shop payment screen by polling the saved shop transaction and turning each result into
 * one immutable PaymentState, exposed as LiveData together with one-off ShopEvent and ShopUiEvent
 * values for navigation and the loading overlay. Lifecycle calls drive it: onStart drops a
 * transaction past its TTL, onResume caches the saved barcode and card and then either starts
 * polling or closes, and onStop cancels polling. Each polled transaction goes through buildState,
 * whose helpers read the cached card and barcode, and polling ends once isActiveTransaction calls
 * the status final. Close, pay, retry and stop-auto-payment actions call the repository and emit
 * events, while errors go through handleError, which shows the message and restarts polling five
 * seconds later. Every state change goes through updateState, which reads the current value, so
 * changes run on the main thread that viewModelScope uses.
 */
package lt.telrimex.aciu.features.shop.v2

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.MoneyFormatter
import app.network2.toDeferredFirstOrNull
import app.network2.toDeferredSingle
import app.network.ErrorMessageResolver
import event.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.model.Card
import lt.telrimex.aciu.features.shop.v2.ShopViewModel.ButtonsData.ButtonState
import lt.telrimex.aciu.features.shop.v2.ShopViewModel.StatusData.StatusIndicator
import app.net.AutoCloseIOException
import app.repository.CardService
import app.repository.ShopRepository
import settings.SettingsService
import shopflow.AutoPaymentAcceptedEvent
import shopflow.CloseShopEvent
import shopflow.HideLoadingEvent
import shopflow.OpenShopEvent
import shopflow.PaymentEvent
import shopflow.ShopEvent
import shopflow.ShopUiEvent
import shopflow.ShowLoadingEvent
import shopflow.StopAutoPaymentEvent
import shopflow.TransactionClosedEvent
import status.DomainStatus as TransactionStatus
import app.util2.DateUtils
import app.util2.CrashReporter.recordException

/**
 * The card and barcode caches are filled only by loadInitialData, and the state builders read
 * them, so a render before that load has empty POS data and no max-sum warning, and treats the
 * user as having no card.
 */
class ShopViewModel(
    private val shopRepositoryV2: ShopRepository,
    private val cardRepositoryV2: CardService,
    private val settingsUseCase: SettingsService,
    private val errorHandler: ErrorMessageResolver,
    private val resources: Resources,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Starts with a default PaymentState, so state.value is non-null for updateState and
     * renderTransaction, which read it with !!.
     */
    private var mutableState = MutableLiveData(PaymentState())
    val state: LiveData<PaymentState> get() = mutableState

    private var card: Card? = null
    private var barcode: BarcodeDomain? = null
    /**
     * Counts failed cancelTransaction calls in close; once it reaches 2, the next close deletes
     * the transaction locally and resets the count to 0.
     */
    var failureCount: Int = 0
    /**
     * The current polling coroutine, or null after stopTransactionPooling;
     * closeIfNoActiveOrFinished starts polling only while this is null.
     */
    private var poolingJob: Job? = null

    /**
     * Navigation and result events exposed as events; several paths set TransactionClosedEvent and
     * then CloseShopEvent back to back.
     */
    private val buttonsEvents = SingleLiveEvent<ShopEvent>()
    /**
     * Loading overlay events exposed as uiEventsFlow, set around the repository calls in
     * onStopPaymentClick and close.
     */
    private val uiEvents = SingleLiveEvent<ShopUiEvent>()

    val events: LiveData<ShopEvent> get() = buttonsEvents
    val uiEventsFlow: LiveData<ShopUiEvent> get() = uiEvents

    init {
        Logger.i("ShopViewModel init")
        // Runs once per ViewModel and may open the shop screen when a scan is already in progress.
        openScreenIfNeeded()
    }

    /**
     * An AutoCloseIOException becomes a NETWORK_ERROR with the resolved message as its title, no
     * subtitle and only a CLOSE button. Any other error shows errorTitle over the message with a
     * WARNING indicator and keeps the current buttons.
     */
    private fun handleError(errorTitle: String, error: Throwable) {
        Logger.e("handleError: ${error.message}")
        recordException(error)

        // Cancels polling first; when called from inside the polling flow, this cancels its own
        // job, which then stops at its next suspension point.
        stopTransactionPooling()
        val message = errorHandler.getErrorMessage(error)
        val isAutoCloseError = error is AutoCloseIOException
        val messageStatus = if (isAutoCloseError) {
            StatusIndicator.NETWORK_ERROR
        } else {
            StatusIndicator.WARNING
        }
        val (title, warning) = if (isAutoCloseError) {
            message to ""
        } else {
            errorTitle to message
        }
        updateState {
            it.copy(
                statusData = it.statusData.copy(
                    statusTitle = title,
                    statusSubtitle = warning,
                    statusIndicator = messageStatus,
                    statusIndicatorChanged = true
                ),
                buttonsData = if (isAutoCloseError) ButtonsData(ButtonState.CLOSE) else it.buttonsData
            )
        }
        // Retries in a new coroutine that is not tied to the cancelled job, so polling comes back
        // five seconds after any error, including one raised by close.
        viewModelScope.launch {
            delay(5.seconds)
            initTransactionPooling()
        }
    }

    /**
     * Cancels any running job before launching, so repeated calls keep a single job in poolingJob.
     */
    fun initTransactionPooling() {
        Logger.i("initTransactionPooling")
        // Gets only exceptions that escape the launched coroutine; errors inside the loop are
        // handled there and do not reach it.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            handleError(getApplication<Application>().getString(R.string.pooling_error), throwable)
        }
        stopTransactionPooling()
        poolingJob = viewModelScope.launch(exceptionHandler) {
            // Polls the saved transaction once a second. Each non-null result is rendered, then
            // goes downstream: the emit of the one that ends the stream does not return.
            flow {
                while (true) {
                    try {
                        // When there is no saved transaction or the fetch returns null, this tick
                        // renders and emits nothing.
                        val transaction = shopRepositoryV2.getSavedTransaction()
                            ?.let { shopRepositoryV2.fetchTransaction(it.id) }
                        if (transaction != null) {
                            // Rendering happens before emit, so even the final transaction that
                            // stops the stream updates the screen; renderTransaction can suspend
                            // for two seconds, which delays the next poll by that much.
                            renderTransaction(transaction)
                            emit(transaction)
                        }
                    } catch (e: AutoCloseIOException) {
                        // A cancellation wrapped in AutoCloseIOException ends the flow normally,
                        // so the collector completes without an error.
                        if (e.cause is CancellationException) {
                            return@flow
                        }

                        handleError(getApplication<Application>().getString(R.string.pooling_error), e)
                    } catch (e: Exception) {
                        // Rethrowing lets cancellation from stopTransactionPooling end the loop;
                        // if it were swallowed, it would be shown as an error and polling would go
                        // on.
                        if (e is CancellationException) throw e
                        handleError(getApplication<Application>().getString(R.string.pooling_error), e)
                    }
                    // delay is cancellable, so a job cancelled by handleError or
                    // stopTransactionPooling stops here.
                    delay(1.seconds)
                }
            }.catch { it ->
                val message = errorHandler.getErrorMessage(it)
                // Reached only for exceptions that leave the flow block. It clears POS, payment
                // and button data and resets showCardApplied to null, so the next render counts as
                // the first SCANNING one again.
                val messageStatus =
                    if (it is AutoCloseIOException) {
                        StatusIndicator.NETWORK_ERROR
                    } else StatusIndicator.WARNING
                val (title, warning) = if (it is AutoCloseIOException) {
                    message to ""
                } else {
                    getApplication<Application>().getString(R.string.pooling_error) to message
                }
                updateState {
                    it.copy(
                        statusData = it.statusData.copy(
                            statusTitle = title,
                            statusSubtitle = warning,
                            statusIndicator = messageStatus,
                            statusIndicatorChanged = true,
                            warning = "",
                            showCardApplied = null,
                            autoPayment = false
                        ),
                        posData = PosData(),
                        paymentData = PaymentData(),
                        buttonsData = ButtonsData()
                    )
                }
            }.transformWhile {
                // UNKNOWN is passed on once and then ends polling, like every status that
                // isActiveTransaction treats as final.
                if (it.status == TransactionStatus.UNKNOWN) {
                    emit(it)
                    return@transformWhile false
                }
                emit(it)
                // A false result after emit still hands the final transaction to collect, then
                // cancels the upstream loop, so that emit never returns.
                isActiveTransaction(it)
            }.collect {
                // Here only isFinished closes the shop; renderTransaction separately calls
                // closeShop for settled transactions.
                if (it.isFinished) {
                    closeShop()
                }
            }
        }
    }


    /**
     * Seconds to wait before closing or clearing an event, taken from the first value of
     * alertTimeToLeave; 2 when it yields no value.
     */
    private suspend fun getWaitTime(scope: CoroutineScope): Int {
        return settingsUseCase.alertTimeToLeave().toDeferredFirstOrNull(scope).await() ?: 2
    }

    /**
     * Hides the buttons, restarts polling and raises AutoPaymentAcceptedEvent(true), then lowers
     * it with false after the alert wait. The handler only logs, so a failure before the end
     * leaves the true event without its false.
     */
    fun onAutoPaymentAccepted() {
        Logger.i("onAutoPaymentAccepted")
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.w(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            stopTransactionPooling()
            updateState { it.copy(buttonsData = ButtonsData(ButtonState.EMPTY)) }
            initTransactionPooling()
            buttonsEvents.value = AutoPaymentAcceptedEvent(true)
            val waitTime = getWaitTime(this)
            delay(waitTime.seconds)
            buttonsEvents.value = AutoPaymentAcceptedEvent(false)
        }
    }

    fun onCloseClick() {
        Logger.i("onCloseClick")
        close()
    }

    /**
     * Both close buttons share close(), so each cancels the saved transaction in the same way.
     */
    fun onPayAnotherWayClick() {
        Logger.i("onPayAnotherWayClick")
        close()
    }

    /**
     * Payment and retry share pay(), which only emits a PaymentEvent; the payment itself is
     * handled by whoever observes events.
     */
    fun onPaymentClick() {
        Logger.i("onPaymentClick")
        pay()
    }

    /**
     * Reloads the card and barcode on every resume before deciding whether to poll or close, so a
     * transaction that finished while the screen was hidden closes it.
     */
    fun onResume() {
        Logger.i("ShopViewModel onResume")
        loadInitialData {
            closeIfNoActiveOrFinished()
        }
    }

    fun onRetryPaymentClick() {
        Logger.i("onRetryPaymentClick")
        pay()
    }

    /**
     * Drops a saved transaction older than the configured TTL.
     */
    fun onStart() {
        Logger.i("ShopViewModel onStart")
        removeTransactionByTTL()
    }

    /**
     * Polling runs only while the screen is started; closeIfNoActiveOrFinished, called from
     * onResume, starts it again.
     */
    fun onStop() {
        Logger.i("ShopViewModel onStop")
        stopTransactionPooling()
    }

    /**
     * Cancels auto payment for the saved transaction, briefly raises StopAutoPaymentEvent(true),
     * then restarts polling and lowers the event after the alert wait.
     */
    fun onStopPaymentClick() {
        Logger.i("onStopPaymentClick")
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            uiEvents.value = HideLoadingEvent
            Logger.w(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            uiEvents.value = ShowLoadingEvent
            // With no saved transaction there is nothing to cancel, so only the overlay is hidden.
            val transaction = shopRepositoryV2.getSavedTransaction() ?: run {
                uiEvents.value = HideLoadingEvent
                return@launch
            }
            // If this throws, the handler hides the overlay and every later step is skipped.
            shopRepositoryV2.cancelAutoPayment(transaction.id)
            uiEvents.value = HideLoadingEvent

            stopTransactionPooling()
            buttonsEvents.value = StopAutoPaymentEvent(true)
            // Clears autoPayment at once, so the screen stops showing it before the next poll can
            // report it.
            updateState { it.copy(statusData = it.statusData.copy(autoPayment = false)) }
            delay(1000)
            initTransactionPooling()
            val waitTime = getWaitTime(this)
            delay(waitTime.seconds)
            // Lowers the event after the alert wait, as onAutoPaymentAccepted does.
            buttonsEvents.value = StopAutoPaymentEvent(false)
        }
    }

    /**
     * Chooses between resuming polling and closing, based on the saved transaction and the
     * repository's active flag.
     */
    private fun closeIfNoActiveOrFinished() {
        Logger.i("closeIfNoActiveOrFinished")
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.w(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val transaction = shopRepositoryV2.getSavedTransaction()
            val isActive = shopRepositoryV2.isTransactionActive()
            // A null transaction counts as not finished here. If the flag is active and no
            // transaction is saved, nothing happens; if the flag is active and an unfinished
            // transaction is saved, polling starts when no job is held; every other case closes.
            if (isActive && transaction?.isFinished != true) {
                if (transaction != null && poolingJob == null) {
                    initTransactionPooling()
                }
            } else {
                delay(300)
                stopTransactionPooling()
                shopRepositoryV2.deleteShopTransaction()
                // Resets to the default state before sending TransactionClosedEvent and then
                // CloseShopEvent.
                updateState { PaymentState() }
                buttonsEvents.value = TransactionClosedEvent
                buttonsEvents.value = CloseShopEvent
            }
        }
    }

    /**
     * The bill is visible only for END_OF_SCAN and the two finished statuses. The purchase and
     * saved sums go through format_selected_amount, while maximaMoneyAmount keeps the bare
     * formatted value.
     */
    private fun buildPaymentData(transaction: ShopTransactionDomain): PaymentData {
        val showBill = transaction.status in arrayOf(
            TransactionStatus.END_OF_SCAN,
            TransactionStatus.FINISHED_PAYMENT,
            TransactionStatus.FINISHED_WITHOUT_PAYMENT
        )
        val purchaseAmount = resources
            .getString(
                R.string.format_selected_amount,
                MoneyFormatter.of(transaction.paymentSum).toString()
            )
        val maximaMoneyAmount =
            MoneyFormatter.of(transaction.maximaMoney).toString()
        val savedAmount = resources.getString(
            R.string.format_selected_amount,
            MoneyFormatter.of(transaction.savedUpSum).toString()
        )
        return PaymentData(
            showBill = showBill,
            purchaseAmount = purchaseAmount,
            maximaMoneyAmount = maximaMoneyAmount,
            savedAmount = savedAmount
        )
    }

    /**
     * Returns empty POS data until loadInitialData has cached a barcode; time joins the formatted
     * checkTime with posNo.
     */
    private fun buildPosData(): PosData {
        val barcode = barcode ?: return PosData()
        val address = barcode.posAddress
        val time = resources.getString(
            R.string.pos_address_and_time,
            DateUtils.longDateTimeFormat.format((barcode.checkTime)),
            barcode.posNo
        )
        return PosData(
            address = address,
            time = time
        )
    }

    /**
     * Example: the first SCANNING poll after a fresh state, with showCardApplied null, gives
     * scan_started; later SCANNING polls give scanning; any other status picks no_card or
     * with_card from the cached card.
     */
    private fun resolveHeader(
        state: PaymentState,
        transaction: ShopTransactionDomain
    ): String {
        val headerRes = if (state.statusData.showCardApplied == null &&
            transaction.status == TransactionStatus.SCANNING
        ) {
            R.string.shop_header_scan_started
        } else if (transaction.status == TransactionStatus.SCANNING) {
            R.string.shop_header_scanning
        } else if (card == null) {
            R.string.shop_header_no_card
        } else {
            R.string.shop_header_with_card
        }
        return resources.getString(headerRes)
    }

    /**
     * Only resolveHeader and buildStatusData read the previous state: one to spot the first
     * SCANNING render, the other for that and for a changed indicator.
     */
    private fun buildState(
        state: PaymentState,
        transaction: ShopTransactionDomain
    ): PaymentState {
        val header = resolveHeader(state, transaction)
        val posData = buildPosData()
        val statusData = buildStatusData(state.statusData, transaction)
        val buttonsData = buttonsFor(transaction)
        val maxSumWarning = maxSumWarningFor(transaction)
        return state.copy(
            header = header,
            posData = posData,
            paymentData = buildPaymentData(transaction),
            statusData = statusData,
            buttonsData = buttonsData,
            maxSumWarning = maxSumWarning
        )
    }

    /**
     * Example: the first SCANNING poll gets showCardApplied true, the scanning-started title and
     * SUCCESS; the next SCANNING poll gets false, a title chosen by posType and PROGRESS.
     */
    private fun buildStatusData(statusData: StatusData,
        transaction: ShopTransactionDomain
    ) : StatusData {
        val showCardApplied =
            isScanningWithoutCard(statusData, transaction)
        // Each when here lists statuses without an else, so the compiler requires all of them to
        // be handled, and a new status has to be added to every branch list.
        val title = when (transaction.status) {
            TransactionStatus.SCANNING -> if (showCardApplied) {
                resources.getString(R.string.pos_scan_scanning_started)
            } else {
                // For a WINPOS transaction the text reports an existing transaction; for other POS
                // types it says the scan started and a card is awaited.
                if (transaction.posType == ShopTransactionDomain.PosType.WINPOS) {
                    resources.getString(R.string.pos_scan_existing_transaction)
                } else {
                    resources.getString(R.string.pos_scan_started_waiting_card)
                }
            }
            // With a cached card and a sum over the barcode's limit, the title asks about payment
            // and the indicator below is WARNING; otherwise the title shows the scanning-started
            // text.
            TransactionStatus.END_OF_SCAN ->
                if (card != null && barcode?.exceedsMaxSum(transaction) == true) {
                    resources.getString(R.string.payment_question)
                } else {
                    resources.getString(R.string.pos_scan_scanning_started)
                }
            TransactionStatus.PAYMENT_IN_PROGRESS -> resources.getString(R.string.payment_in_progress)
            TransactionStatus.PAYMENT_ERROR, TransactionStatus.UNKNOWN ->
                resources.getString(R.string.payment_error)

            // A non-empty transaction.message takes precedence, and the resource text is only a
            // fallback; the finished statuses below work the same way.
            TransactionStatus.FORBIDDEN -> transaction.message
                .ifEmpty { resources.getString(R.string.payment_forbidden) }
            TransactionStatus.FINISHED_PAYMENT, TransactionStatus.FINISHED_WITHOUT_PAYMENT ->
                transaction.message.ifEmpty {
                    if (transaction.status == TransactionStatus.FINISHED_PAYMENT) {
                        resources.getString(R.string.finished_payment_success)
                    } else {
                        resources.getString(R.string.finished_payment_without_payment)
                    }
                }
            TransactionStatus.CANCELED_BY_USER ->
                resources.getString(R.string.canceled_by_user)
            TransactionStatus.CANCELED_BY_LOYALTY ->resources.getString(R.string.canceled_by_loyalty)
            TransactionStatus.DUPLICATED -> resources.getString(R.string.error_dublicate)
        }
        // Only error, unknown, loyalty-cancel and duplicate statuses carry transaction.message as
        // a subtitle; the rest leave it empty.
        val subtitle = when (transaction.status) {
            TransactionStatus.PAYMENT_ERROR, TransactionStatus.UNKNOWN ->
                transaction.message
            TransactionStatus.CANCELED_BY_LOYALTY ->
                transaction.message
            TransactionStatus.DUPLICATED ->
                transaction.message
            else -> ""
        }
        // The expired-card warning appears only while scanning or at END_OF_SCAN.
        val warning = when (transaction.status) {
            TransactionStatus.SCANNING, TransactionStatus.END_OF_SCAN ->
                if (card?.isExpired == true) {
                    resources.getString(R.string.payment_card_expired)
                } else {
                    ""
                }

            else -> ""
        }
        val mappedStatusIndicator = when (transaction.status) {
            TransactionStatus.SCANNING ->
                if (showCardApplied) {
                    StatusIndicator.SUCCESS
                } else {
                    StatusIndicator.PROGRESS
                }

            TransactionStatus.END_OF_SCAN ->
                if (card != null && barcode?.exceedsMaxSum(transaction) == true) {
                    StatusIndicator.WARNING
                } else {
                    StatusIndicator.SUCCESS
                }

            TransactionStatus.PAYMENT_IN_PROGRESS -> StatusIndicator.PROGRESS
            TransactionStatus.PAYMENT_ERROR,
            TransactionStatus.UNKNOWN,
            TransactionStatus.FORBIDDEN,
            TransactionStatus.CANCELED_BY_USER,
            TransactionStatus.CANCELED_BY_LOYALTY,
            TransactionStatus.DUPLICATED ->
                StatusIndicator.WARNING

            TransactionStatus.FINISHED_PAYMENT, TransactionStatus.FINISHED_WITHOUT_PAYMENT ->
                StatusIndicator.SUCCESS

        }
        // statusIndicatorChanged is true only when the indicator differs from the previous one,
        // e.g. PROGRESS then PROGRESS gives false and PROGRESS then SUCCESS gives true; the
        // default state holds a null indicator, so the first render always counts as changed.
        return StatusData(
            statusTitle = title,
            statusSubtitle = subtitle,
            warning = warning,
            transactionStatus = transaction.status,
            showCardApplied = showCardApplied,
            autoPayment = transaction.autoPayment,
            statusIndicator = mappedStatusIndicator,
            statusIndicatorChanged = (statusData.statusIndicator != mappedStatusIndicator)
        )
    }

    /**
     * Polling goes on while the transaction can still change: FORBIDDEN, SCANNING, END_OF_SCAN,
     * PAYMENT_ERROR and PAYMENT_IN_PROGRESS. The other statuses are final.
     */
    private fun isActiveTransaction(transaction: ShopTransactionDomain): Boolean {
        // A false result ends polling in the transformWhile of initTransactionPooling.
        return when (transaction.status) {
            TransactionStatus.FORBIDDEN,
            TransactionStatus.SCANNING,
            TransactionStatus.END_OF_SCAN,
            TransactionStatus.PAYMENT_ERROR,
            TransactionStatus.PAYMENT_IN_PROGRESS,
            -> true
            TransactionStatus.CANCELED_BY_USER,
            TransactionStatus.CANCELED_BY_LOYALTY,
            TransactionStatus.FINISHED_PAYMENT,
            TransactionStatus.FINISHED_WITHOUT_PAYMENT,
            TransactionStatus.UNKNOWN,
            TransactionStatus.DUPLICATED,
            -> false
        }
    }

    /**
     * True only for a SCANNING render whose previous showCardApplied was null; the result is
     * stored as showCardApplied, so the next SCANNING render sees a non-null value and gets false.
     */
    private fun isScanningWithoutCard(
        statusData: StatusData,
        transaction: ShopTransactionDomain
    ): Boolean {
        return statusData.showCardApplied == null &&
                transaction.status == TransactionStatus.SCANNING
    }

    /**
     * The order of the checks matters for scanning statuses: no card gives CLOSE, then a sum over
     * the limit or an expired card gives PAY_ANOTHER_WAY. Only after that does canPay choose
     * between a stop button (auto payment) and an in-app pay button. Example: a valid card, a sum
     * under the limit, canPay true and autoPayment true give STOP_PAY_AND_ANOTHER_WAY.
     */
    private fun buttonsFor(
        transaction: ShopTransactionDomain
    ): ButtonsData {
        return when (transaction.status) {
            TransactionStatus.SCANNING, TransactionStatus.END_OF_SCAN -> {
                when {
                    card == null -> ButtonsData(
                        ButtonState.CLOSE
                    )
                    barcode?.exceedsMaxSum(
                        transaction
                    ) == true -> ButtonsData(ButtonState.PAY_ANOTHER_WAY)
                    card?.isExpired == true -> ButtonsData(ButtonState.PAY_ANOTHER_WAY)
                    transaction.canPay -> if (transaction.autoPayment) {
                        ButtonsData(ButtonState.STOP_PAY_AND_ANOTHER_WAY)
                    } else {
                        ButtonsData(ButtonState.PAY_WITH_APP_AND_ANOTHER_WAY)
                    }
                    else -> ButtonsData(ButtonState.PAY_ANOTHER_WAY)
                }
            }
            TransactionStatus.PAYMENT_IN_PROGRESS -> ButtonsData(ButtonState.EMPTY)
            TransactionStatus.PAYMENT_ERROR, TransactionStatus.UNKNOWN -> {
                if (transaction.canPay) {
                    ButtonsData(ButtonState.RETRY_AND_CLOSE)
                } else {
                    ButtonsData(ButtonState.CLOSE)
                }
            }
            TransactionStatus.FORBIDDEN -> ButtonsData(ButtonState.PAY_ANOTHER_WAY)
            TransactionStatus.FINISHED_PAYMENT, TransactionStatus.FINISHED_WITHOUT_PAYMENT,
            TransactionStatus.CANCELED_BY_USER, TransactionStatus.CANCELED_BY_LOYALTY,
            TransactionStatus.DUPLICATED -> ButtonsData(ButtonState.CLOSE)
        }
    }

    /**
     * The warning stays hidden when no barcode is cached, when its maxSum is 0, or when there is
     * no usable card. Otherwise it shows the formatted limit for SCANNING, END_OF_SCAN, FORBIDDEN
     * and PAYMENT_ERROR.
     */
    private fun maxSumWarningFor(
        transaction: ShopTransactionDomain
    ): MaxSumWarning {
        val barcode = barcode ?: return MaxSumWarning()
        if (barcode.maxSum == 0 ||
            card == null || card?.isExpired == true
        ) {
            return MaxSumWarning()
        }
        val maxSum = MoneyFormatter.of(barcode.maxSum)
        return when (transaction.status) {
            TransactionStatus.SCANNING, TransactionStatus.END_OF_SCAN, TransactionStatus.FORBIDDEN, TransactionStatus.PAYMENT_ERROR -> {
                MaxSumWarning(
                    showWarning = true,
                    warning = resources.getString(R.string.max_sum_warning, maxSum.toString())
                )
            }
            TransactionStatus.PAYMENT_IN_PROGRESS,
            TransactionStatus.FINISHED_PAYMENT, TransactionStatus.FINISHED_WITHOUT_PAYMENT,
            TransactionStatus.UNKNOWN, TransactionStatus.CANCELED_BY_USER, TransactionStatus.CANCELED_BY_LOYALTY,
            TransactionStatus.DUPLICATED -> {
                MaxSumWarning()
            }
        }
    }

    /**
     * Suspends while it shows the intermediate state, and since it is called from the polling
     * flow, it holds up that loop.
     */
    private suspend fun renderTransaction(transaction: ShopTransactionDomain) {
        val currentState = state.value!!
        val newState = buildState(
            state = currentState,
            transaction = transaction
        )
        // The new state is set directly when no bill was shown yet or the amounts are unchanged.
        // When a shown bill's amounts change, for example the purchase sum moves from one value to
        // another, the new numbers first appear with a PROGRESS indicator for two seconds.
        if (!currentState.paymentData.showBill || !newState.isChangedFrom(currentState)) {
            updateState { newState }
        } else {
            updateState {
                newState.copy(
                    statusData = newState.statusData.copy(statusIndicator = StatusIndicator.PROGRESS)
                )
            }
            delay(2.seconds)
            updateState { newState }
        }
        // Closing here is separate from the isFinished check in the collector, and either can
        // start closeShop.
        if (transaction.isSettled()) {
            closeShop()
        }
    }

    /**
     * Applies reducer to the current value and sets it synchronously; LiveData setValue must run
     * on the main thread, which viewModelScope's dispatcher provides.
     */
    private fun updateState(reducer: (PaymentState) -> PaymentState) {
        val currentState = state.value!!
        mutableState.value = reducer(currentState)
    }

    /**
     * Caches the saved barcode and the first card value, then calls the listener.
     */
    fun loadInitialData(onCompleteListener: () -> Unit) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.w(throwable)
            // The listener still runs after a failure, so callers go on with whatever card and
            // barcode were cached.
            onCompleteListener()
        }
        viewModelScope.launch(exceptionHandler) {
            barcode = shopRepositoryV2.getSavedBarcode()
            card = cardRepositoryV2.observeCard()
                .toDeferredFirstOrNull(
                    this
                )
                .await()
            onCompleteListener.invoke()
        }
    }

    private fun pay() {
        viewModelScope.launch {
            val shopTransaction = shopRepositoryV2.getSavedTransaction()
            if (shopTransaction != null) {
                // Carries the saved transaction and the card's last four digits, or an empty
                // string when no card is cached.
                buttonsEvents.value = PaymentEvent(
                    shopTransaction,
                    card?.last4Numbers ?: ""
                )
            } else {
                // No saved transaction means there is nothing to pay, so the screen resets and
                // closes.
                updateState { PaymentState() }
                stopTransactionPooling()
                buttonsEvents.value = TransactionClosedEvent
                buttonsEvents.value = CloseShopEvent
            }
        }
    }

    /**
     * Does nothing when no transaction is saved; otherwise it reads the TTL in minutes from
     * settings and passes it with the current time to isExpired.
     */
    private fun removeTransactionByTTL() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.w(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val shopTransaction =
                shopRepositoryV2.getSavedTransaction() ?: return@launch
            val ttlMinutes = settingsUseCase.getTransactionTtlMinutes().toDeferredSingle(
                scope = this
            ).await()
            val currentTimeMillis = System.currentTimeMillis()
            if (shopTransaction.isExpired(currentTimeMillis, ttlMinutes)) {
                Logger.i("Transaction expired, current time: %d, ttl:%d, deleting...", currentTimeMillis, ttlMinutes)
                delay(500)
                // Deletes the transaction before polling stops, then sends the two closing events;
                // the state is not reset here.
                shopRepositoryV2.deleteShopTransaction()
                stopTransactionPooling()
                buttonsEvents.value = TransactionClosedEvent
                buttonsEvents.value = CloseShopEvent
            }
        }
    }

    /**
     * Launched apart from the polling job, so the stopTransactionPooling below, or a call from the
     * collector, does not cancel it. TransactionClosedEvent goes out at once, and the last state
     * stays on screen for the alert wait before the reset and CloseShopEvent.
     */
    private fun closeShop() {
        Logger.i("closeShop")
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.w(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            shopRepositoryV2.deleteShopTransaction()
            buttonsEvents.value = TransactionClosedEvent
            // A failing setting becomes 2 through onErrorReturn, and a missing value becomes 2
            // through the elvis.
            val closeTimeout = settingsUseCase.alertTimeToLeave()
                .onErrorReturn { 2 }
                .toDeferredFirstOrNull(this)
                .await() ?: 2
            delay(closeTimeout.seconds)
            updateState { PaymentState() }
            stopTransactionPooling()
            buttonsEvents.value = CloseShopEvent
        }
    }

    /**
     * Cancels the saved transaction on the backend when one exists, and closes directly when none
     * does.
     */
    private fun close() {
        Logger.d("close")
        viewModelScope.launch {
            val activeTransaction = shopRepositoryV2.getSavedTransaction()
            if (activeTransaction == null) {
                Logger.i("transaction is not active, closing...")
                updateState { PaymentState() }
                buttonsEvents.value = TransactionClosedEvent
                buttonsEvents.value = CloseShopEvent
            } else if (failureCount < 2) {
                try {
                    uiEvents.value = ShowLoadingEvent
                    shopRepositoryV2.cancelTransaction(activeTransaction.id)
                    uiEvents.value = HideLoadingEvent
                    updateState { PaymentState() }
                    buttonsEvents.value = TransactionClosedEvent
                    buttonsEvents.value = CloseShopEvent
                } catch (e: Exception) {
                    Logger.w(e)
                    uiEvents.value = HideLoadingEvent
                    failureCount++
                    handleError(resources.getString(R.string.close_transaction_error), e)
                }
            } else {
                // After two failed cancels the transaction is only deleted locally, and the
                // counter starts over.
                shopRepositoryV2.deleteShopTransaction()
                updateState { PaymentState() }
                failureCount = 0
                buttonsEvents.value = TransactionClosedEvent
                buttonsEvents.value = CloseShopEvent
            }
        }
    }


    /**
     * Opens the screen only when the repository reports an active transaction whose scan is
     * active.
     */
    private fun openScreenIfNeeded() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.w(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val savedTransaction = shopRepositoryV2.getSavedTransaction()
            val isTransactionActive = shopRepositoryV2.isTransactionActive()
            if (isTransactionActive && savedTransaction != null &&
                savedTransaction.isScanActive()
            ) {
                // loadInitialData launches its own coroutine, so the two-second delay runs
                // alongside the load rather than after it.
                loadInitialData(this@ShopViewModel::closeIfNoActiveOrFinished)
                delay(2.seconds)
                buttonsEvents.value = OpenShopEvent
            }
        }
    }


    /**
     * The whole screen state; every field has a default, so PaymentState() is the empty closed
     * screen.
     */
    data class PaymentState(
        val header: String = "",
        val posData: PosData = PosData(),
        val paymentData: PaymentData = PaymentData(),
        val statusData: StatusData = StatusData(),
        val buttonsData: ButtonsData = ButtonsData(),
        val maxSumWarning: MaxSumWarning = MaxSumWarning()
    ) {
        /**
         * Compares only the three formatted amounts and ignores the header, status and buttons.
         * Example: the same status with a different savedAmount returns true.
         */
        fun isChangedFrom(otherState: PaymentState): Boolean {
            val aBillChanged = paymentData.purchaseAmount != otherState.paymentData.purchaseAmount
            val bBillChanged = paymentData.maximaMoneyAmount != otherState.paymentData.maximaMoneyAmount
            val savedAmountChanged = paymentData.savedAmount != otherState.paymentData.savedAmount
            return aBillChanged || bBillChanged || savedAmountChanged
        }
    }

    data class PosData(
        val address: String = "",
        val time: String = ""
    )

    /**
     * showCardApplied is null only in a fresh or reset state; buildStatusData then sets it to true
     * for the first SCANNING render and to false otherwise.
     */
    data class StatusData(
        val statusTitle: String = "",
        val statusSubtitle: String = "",
        val warning: String = "",
        val transactionStatus: TransactionStatus? = null,
        val showCardApplied: Boolean? = null,
        val autoPayment: Boolean = false,
        val statusIndicator: StatusIndicator? = null,
        val statusIndicatorChanged: Boolean = true
    ) {
        /**
         * NETWORK_ERROR is set only for AutoCloseIOException, by handleError or by the polling
         * flow's catch.
         */
        enum class StatusIndicator {
            SUCCESS, WARNING, PROGRESS, NETWORK_ERROR
        }
    }

    /**
     * The default EMPTY is used for the empty state, during PAYMENT_IN_PROGRESS and right after
     * auto payment is accepted.
     */
    data class ButtonsData(
        val buttonState : ButtonState = ButtonState.EMPTY
    ) {
        enum class ButtonState {
            PAY_WITH_APP_AND_ANOTHER_WAY,
            STOP_PAY_AND_ANOTHER_WAY,
            PAY_ANOTHER_WAY,
            RETRY_AND_CLOSE,
            CLOSE,
            EMPTY
        }
    }

    /**
     * The amounts are already formatted strings, so isChangedFrom compares them as text.
     */
    data class PaymentData(
        val showBill: Boolean = false,
        val purchaseAmount: String = "",
        val maximaMoneyAmount: String = "",
        val savedAmount: String = ""
    )

    /**
     * Hidden by default, and maxSumWarningFor returns this default whenever the limit does not
     * apply.
     */
    data class MaxSumWarning(
        val showWarning: Boolean = false,
        val warning: String = ""
    )

    /**
     * Only this clears poolingJob; a job that ended on its own stays referenced, so
     * closeIfNoActiveOrFinished does not start a new one until this runs.
     */
    fun stopTransactionPooling() {
        Logger.i("stopTransactionPooling")
        poolingJob?.cancel()
        poolingJob = null
    }

    companion object
}
