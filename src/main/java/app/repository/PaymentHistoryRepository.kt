/*
 * Fetches the payment history of a receipt for a given date directly from ShopApi, applying the
 * scheduler transformer and keeping nothing in a cache.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.PaymentHistory
import app.scheduler.SchedulerProvider

class PaymentHistoryRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) :
    ApiRepository(api, schedulerProvider), PaymentHistoryApi {

    override fun getPaymentHistory(receiptId: Long, date: String): Observable<PaymentHistory> =
        api.getPaymentHistory(
            receiptId,
            date
        ).compose(schedulerProvider.observableTransformer())

}
