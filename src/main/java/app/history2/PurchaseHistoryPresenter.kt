/*
 * Connects the purchase history use case to the view: it subscribes to the paged data, opens
 * digital receipts and reports errors.
 */
package app.history2

import timber.log.Timber
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.util2.DateUtils

class PurchaseHistoryPresenter(
    errorHandler: ErrorMessageResolver,
    private val purchaseHistoryUseCase: PurchaseHistoryUseCase
) : BasePresenter<PurchaseHistoryView>(errorHandler) {

    fun loadPurchaseHistory(mobileOnly: Boolean) {
        Timber.d("loadPurchaseHistory")
        // Clearing first drops any earlier subscription, so repeated calls do not stack streams.
        disposables.clear()

        disposables.add(purchaseHistoryUseCase.getPurchaseHistoryPages(mobileOnly)
            .doOnSubscribe {
                // Hiding before showing resets any indicator that is already visible.
                view?.hideLoading()
                view?.showLoading()
            }
            .subscribe({
                view?.showPurchaseHistory(it)
            }, {
                Timber.e(it)
                if (hasView) view?.handleErrorWithReplace(it, errorHandler.getErrorMessage(it), true)
            }))
    }

    fun onReceiptClick(item: PurchaseHistoryItem) {
        // Only items that are allowed to open a receipt pass; the !! then expects a transaction
        // id, and a missing date is sent as an empty string.
        if (item.canOpenReceipt()) {
            view?.showDigitalReceipt(item.transactionId!!, item.paymentDate?.let { DateUtils.isoDateFormat.format(it) } ?: "")
        }
    }

    fun handleError(error: Throwable) {
        if (hasView) {
            view?.hideLoading()
            view?.handleErrorWithReplace(error, errorHandler.getErrorMessage(error), true)
        }
    }
}
