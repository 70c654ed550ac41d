/*
 * Fetches the coupon countdown from the shop API and exposes it as a Single.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.response.CouponCountDownResponse

class CouponCountDownRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider) {

    /**
     * firstOrError keeps only the first emission; if the API stream completes without emitting,
     * the Single fails with NoSuchElementException.
     */
    fun fetchCouponCountDown(): Single<CouponCountDownResponse> =
        api.getCouponCountdown()
            .compose(schedulerProvider.applySchedulers())
            .firstOrError()
}
