package lt.telrimex.aciu.features.shop.v2

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import lt.telrimex.app.R
import model.ShopErrorEvent
import model.ShopTransactionStatus
import timber.log.Timber
class ShopViewModel : ProtectedObservableViewModel<
    ShopViewModel.PaymentState,
    FlowEvent
>(
    PaymentState()
) {

    companion object {
        private val RETRY_DELAY = 3.seconds
    }

    /**
     * Represents UI state of the shop payment screen.
     */
    data class PaymentState(
        val header: String? = null,
        val posData: Any? = null,
        val paymentData: PaymentData = PaymentData(showBill = false),
        val statusData: StatusData = StatusData(),
        val buttonsData: ButtonsData? = null,
        val maxSumWarning: Boolean? = null,
    )

    data class PaymentData(
        val showBill: Boolean,
        val purchaseAmount: String? = null,
        val maximaMoneyAmount: String? = null,
        val savedAmount: String? = null,
    )

    data class StatusData(
        val statusTitle: String? = null,
        val statusSubtitle: String? = null,
        val warning: Boolean? = null,
        val transactionStatus: ShopTransactionStatus? = null,
        val showCardApplied: Boolean? = null,
        val autoPayment: Boolean = false,
        val statusIndicator: StatusIndicator? = null,
        val statusIndicatorChanged: Boolean = false,
    ) {

        enum class StatusIndicator {
            PROGRESS,
        }
    }

    data class ButtonsData(val buttonState: ButtonState) {

        enum class ButtonState {
            CLOSE,
            PAY_ANOTHER_WAY,
        }
    }

    private val loggingExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
    }

    private val printingExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        Timber.e(exception)
    }

    // Logs the error and runs the given callback.
    private fun exceptionHandler(onError: () -> Unit) = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
        onError()
    }

    private inner class TransactionCollector(
    ) : FlowCollector<ShopTransactionDomain> {
        override suspend fun emit(value: ShopTransactionDomain) {
            renderTransactionFor(value)
        }
    }

    // Emits the saved transaction's current state every RETRY_DELAY.
    private suspend fun pollTransactions(collector: FlowCollector<ShopTransactionDomain>) {
        // With no saved transaction the flow completes empty and nothing is rendered.
        val transaction = shopRepository.getSavedTransaction() ?: return
        // This loop never ends by itself. Only cancellation from downstream stops it, and delay is
        // where that cancellation takes effect.
        while (true) {
            // The first fetch is immediate. emit suspends until the value is rendered, so each
            // three-second wait starts after rendering.
            collector.emit(shopRepository.fetchTransaction(transaction.id))
            delay(RETRY_DELAY)
        }
    }

    /**
     * Logs the error and shows it with the transaction error message.
     */
    private fun handleFlowError(exception: Throwable) {
        Timber.e(exception)
        // The same transaction error text is shown whatever the exception is.
        val cause = resources.getString(R.string.transactionError)
        handleError(cause, exception)
    }

    private val flowExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        handleFlowError(throwable)
    }

    fun showTransactionPane() {
        // A failure here is only logged, and the state stays as it was.
        launch(CoroutineExceptionHandler { _, exception ->
            Timber.e(exception)
        }) {
            setState(ShowLoadingReducer())
        }
    }

    // The order is: post the error event, show the payment error, then offer paying another way.
    // The other state fields are kept.
    private val shopRepositoryHandler = CoroutineExceptionHandler { _, exception ->
        Timber.e(exception)
        uiEvents.post(ShopErrorEvent)
        val message = resources.getString(R.string.paymentError)
        handleError(message, exception)
        setState(PayAnotherWayReducer)
    }

    private suspend fun isActiveTransaction(
        collector: FlowCollector<ShopTransactionDomain>,
        transaction: ShopTransactionDomain,
        ) : Boolean
    {
        // The value is emitted before the check, so the final status is rendered too.
        collector.emit(transaction)
        // As an expression this when must list every status, so adding a status fails to compile
        // until it is classed here.
        return when (transaction.status) {
            // These statuses, PAYMENT_ERROR included, keep polling.
            ShopTransactionStatus.FORBIDDEN,
            ShopTransactionStatus.SCANNING,
            ShopTransactionStatus.END_OF_SCAN,
            ShopTransactionStatus.PAYMENT_ERROR,
            ShopTransactionStatus.PAYMENT_IN_PROGRESS,
            -> true
            // These statuses end polling.
            ShopTransactionStatus.CANCELED_BY_USER,
            ShopTransactionStatus.CANCELED_BY_LOYALTY,
            ShopTransactionStatus.FINISHED_PAYMENT,
            ShopTransactionStatus.FINISHED_WITHOUT_PAYMENT,
            ShopTransactionStatus.UNKNOWN,
            ShopTransactionStatus.DUPLICATED,
            -> false
        }
    }

    // Polls the saved transaction until it reaches a final status.
    fun initTransactionPooling() {
        // Values the poll reads reach the collector through transformWhile, which stops at the
        // first final status and cancels the endless poll loop. catch handles only failures from
        // polling. Failures in transformWhile or the collector reach flowExceptionHandler instead,
        // so both paths end in handleFlowError.
        launch(flowExceptionHandler) {
            flow<ShopTransactionDomain> { pollTransactions(this) }
                .catch { handleFlowError(it) }
                .transformWhile<ShopTransactionDomain, ShopTransactionDomain> { isActiveTransaction(this, it) }
                .collect(TransactionCollector(
                ))
        }
    }

    private var transactionId = ""

    /**
     * Remembers the id of the latest polled transaction.
     */
    private suspend fun renderTransactionFor(transaction: ShopTransactionDomain) {
        // This is overwritten by every polled value, so it holds the most recent id.
        transactionId = transaction.id
    }

    /**
     * Shows loading indicator.
     */
    private class ShowLoadingReducer : (PaymentState) -> PaymentState {
        override fun invoke(current: PaymentState): PaymentState {
            return current.copy(statusData = current.statusData.copy(autoPayment = true))
        }
    }

    /**
     * Hides loading indicator.
     */
    private class HideLoadingReducer : (PaymentState) -> PaymentState {
        override fun invoke(current: PaymentState): PaymentState {
            return current.copy(statusData = current.statusData.copy(autoPayment = false))
        }
    }

    private class RestoreStateReducer constructor(
        private val previous: PaymentState,
    ) : (PaymentState) -> PaymentState {
        override fun invoke(p1: PaymentState): PaymentState {
            // Any state change made after the snapshot was taken is discarded.
            return previous
        }
    }

    private class KeepStateReducer(
        private val previous: PaymentState,
    ) : (PaymentState) -> PaymentState {
        override fun invoke(p1: PaymentState): PaymentState {
            // The current state is ignored, and the captured one replaces it.
            return previous
        }
    }

    private class EmptyStateReducer : (PaymentState) -> PaymentState {
        override fun invoke(p1: PaymentState) = PaymentState()
    }

    // Updates status message.
    private class UpdateMessageReducer(
        private val title: String,
        private val subtitle: String,
        private val indicator: StatusData.StatusIndicator,
        private val closeButtons: Boolean,
    ) : (PaymentState) -> PaymentState {
        override fun invoke(current: PaymentState): PaymentState {
            val statusData =
                current.statusData.copy(
                    statusTitle = title,
                    statusSubtitle = subtitle,
                    statusIndicator = indicator,
                    statusIndicatorChanged = current.statusData.statusIndicator != indicator,
                )
            return current.copy(
                statusData = statusData,
                buttonsData = if (closeButtons) ButtonsData(buttonState = ButtonsData.ButtonState.CLOSE)
                    else current.buttonsData,
            )
        }
    }

    private class ClearStateReducer : (PaymentState) -> PaymentState {
        override fun invoke(p1: PaymentState) = PaymentState()
    }

    // Hides the bill and shows progress indicator.
    private inner class ShowProgressReducer constructor(
        private val previous: PaymentState,
    ) : (PaymentState) -> PaymentState {
        override fun invoke(current: PaymentState): PaymentState {
            val newPaymentData = current.paymentData.copy(showBill = false)
            val title = resources.getString(R.string.transactionInProgressTitle)

            val newStatusData =
                current.statusData.copy(
                    statusTitle = title,
                    statusSubtitle = "",
                    statusIndicator = StatusData.StatusIndicator.PROGRESS
                )
            // The result is built on the captured state, so header, posData, buttonsData and
            // maxSumWarning revert to it. Only paymentData and statusData come from the current
            // state.
            return previous.copy(paymentData = newPaymentData, statusData = newStatusData)
        }
    }

    private object PayAnotherWayReducer : (PaymentState) -> PaymentState {
        override fun invoke(current: PaymentState): PaymentState {
            return current.copy(buttonsData = ButtonsData(buttonState = ButtonsData.ButtonState.PAY_ANOTHER_WAY))
        }
    }

}
