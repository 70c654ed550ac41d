/*
 * Declares the payment history lookup by receipt id and date string.
 */
package app.repository

import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.PaymentHistory

interface PaymentHistoryApi {
    fun getPaymentHistory(receiptId: Long, date: String): Observable<PaymentHistory>
}
