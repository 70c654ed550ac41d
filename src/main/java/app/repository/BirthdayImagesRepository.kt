/*
 * Serves the birthday images response from one in-memory field and fills that field from ShopApi
 * on the first successful load. The two Maybes are concatenated and cut with firstOrError, so the
 * server is only subscribed to while the field is still empty.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.response.BirthdayImagesResponse

class BirthdayImagesRepository(api: ShopApi, schedulerProvider: SchedulerProvider): ApiRepository(api, schedulerProvider),
    BirthdayImagesService {
    private var cachedBirthdayImages: BirthdayImagesResponse? = null

    private fun getCachedBirthdayImages(): Maybe<BirthdayImagesResponse> {
        val cachedBirthdayImages = cachedBirthdayImages
        return if (cachedBirthdayImages == null) {
            Maybe.empty()
        } else Maybe.just(cachedBirthdayImages)
    }

    // Cached images if present, otherwise loaded from the server and cached
    override fun getBirthdayImages(): Single<BirthdayImagesResponse> {
        // The deferral makes the cache check happen at each subscription rather than when this
        // method is called; a server error reaches the Single as an error and leaves the cache
        // unset.
        return Maybe.concat(Maybe.defer { getCachedBirthdayImages() },
            api.getBirthdayImages()
                .compose(schedulerProvider.singleTransformer())
                .toMaybe()
                .doOnSuccess {
                    cachedBirthdayImages = it
                })
            .firstOrError()
    }
}
