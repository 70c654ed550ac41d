package app.repository

import app.api.ShopApi
import cache.BaseRepository
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.PaymentHistory
import app.scheduler.SchedulerProvider

class PaymentHistoryRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) :
    BaseRepository(api, schedulerProvider), PaymentHistoryApi {

    /**
     * Passes receiptId and date to the API unchanged and only adds the io scheduler transform.
     */
    override fun getPaymentHistory(receiptId: Long, date: String): Observable<PaymentHistory> =
        api.getPaymentHistory(
            receiptId,
            date
        ).compose(schedulerProvider.io())

}
