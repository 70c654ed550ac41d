/*
 * Implements PurchaseHistoryApi by packing the year, month, page and mobile-only flag into a
 * PurchaseHistoryRequest for ShopApi. The scheduler transformer is applied to the result, and
 * nothing is cached here.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.request.PurchaseHistoryRequest
import lt.telrimex.aciu.model.response.PurchaseHistoryResponse

class PurchaseHistoryRepository(api: ShopApi, schedulerProvider: SchedulerProvider): ApiRepository(api, schedulerProvider), PurchaseHistoryApi {
    override fun getPurchaseHistory(year: Int, month: Int, page: Int, mobileOnly: Boolean): Observable<PurchaseHistoryResponse> {
        return requestPurchaseHistory(year, month, page, mobileOnly)
    }

    private fun requestPurchaseHistory(year: Int, month: Int, page: Int, mobileOnly: Boolean): Observable<PurchaseHistoryResponse> {
        // The arguments are passed through without checks, so valid page and month ranges are
        // whatever the server accepts.
        return api.getPurchaseHistory(PurchaseHistoryRequest(year, month, page, mobileOnly))
            .compose(schedulerProvider.observableTransformer())
    }
}
