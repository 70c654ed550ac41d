/*
 * Serves banners cache-first: while the CachedRepository validity flag is true and the banner
 * store holds rows, those rows are returned. Otherwise banners are fetched from the API, written
 * to the ObjectBox store in place of all earlier rows, and refreshCache is called. Every stream
 * passes through the scheduler provider's transformer.
 */
package app.repository

import app.scheduler.SchedulerProvider
import app.api.ShopApi
import app.cache.CachedRepository
import io.reactivex.rxjava3.core.Observable
import io.objectbox.Box
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.Banner

class BannerServiceImpl(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    appCacheBox: Box<AppCache>,
    private val bannerBox: Box<Banner>
) : CachedRepository(api, schedulerProvider, appCacheBox), BannerService {

    companion object {

        /**
         * 3,600,000 ms = 60 × 60 × 1000, the time-to-live returned by getCacheTtl.
         */
        private const val CACHE_DURATION = 3600000L //1 hour
    }

    // The valid cache answers first; otherwise the API result is used
    override fun getBanners(): Observable<List<Banner>> = Observable.concat(
        observeBannersFromCache(),
        observeBannersFromApi()
    ).firstElement()
        .toObservable()

    private fun observeBannersFromApi(): Observable<List<Banner>> = api.getBanners()
        .flatMap { persistBanners(it) }
        .doOnNext { refreshCache() }
        .compose(schedulerProvider.observableTransformer())


    private fun observeBannersFromCache(): Observable<List<Banner>> = observeCacheValid()
        .take(1)
        .switchMap {
            if (it) {
                val cache = bannerBox.all
                // An empty store emits nothing, so getBanners falls through to the API even while
                // the cache is valid.
                if (cache.isEmpty()) Observable.empty<List<Banner>>() else Observable.just(cache)
            } else {
                Observable.empty()
            }
        }
        .compose(schedulerProvider.observableTransformer())


    /*
        Common save
     */
    private fun persistBanners(banners: List<Banner>): Observable<List<Banner>> = Observable
        .fromCallable {
            // Clearing before the put means banners the API no longer returns do not stay in the
            // store.
            bannerBox.removeAll()
            bannerBox.put(banners)
            banners
        }
        .compose(schedulerProvider.observableTransformer())



    /*
        Cache ttl
     */
    override fun getCacheTtl(): Long = CACHE_DURATION


    /*
        Cache tag
     */
    override fun getCacheKey(): String {
        return BannerServiceImpl::class.java.simpleName
    }
}
