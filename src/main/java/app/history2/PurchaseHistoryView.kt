/*
 * Callbacks the presenter drives: paged rows, opening receipts and the loading indicator.
 */
package app.history2

import androidx.paging.PagingData
import app.injection.ErrorView

interface PurchaseHistoryView : ErrorView {
    fun showPurchaseHistory(result: PagingData<HistoryRow>)
    fun showDigitalReceipt(transactionId: Int, receiptDate: String)
    fun showLoading()
    fun hideLoading()
}
