package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import app.scheduler.SchedulerProvider
import g7.r_2
import lt.telrimex.aciu.model.response.CouponCountDownResponse

class CouponCountDownRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider) {

    /**
     * Nothing here keeps the response, so each call asks ApiCalls again.
     */
    fun fetchCouponCountDown(): r_2<CouponCountDownResponse> =
        ApiCalls.getCouponCountDown()
            .e(RxSchedulers.applyObservableSchedulers())
            .K()
}
