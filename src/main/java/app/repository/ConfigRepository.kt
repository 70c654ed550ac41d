package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.Club
import lt.telrimex.aciu.model.OfferInfo

/** Clubs (GET api/v2/clubs) and a club's offers (GET api/v1/clubs/{club}), delivered on the main thread. */
class ConfigRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider) {

    fun getClubs(): Single<List<Club>> =
        api.getClubs()
            .compose(schedulerProvider.singleTransformer())

    fun getOffers(clubId: String): Single<List<OfferInfo>> =
        api.getClubOffers(clubId)
            .compose(schedulerProvider.singleTransformer())
}
