package app.repository

import app.api.ShopApi
import app.cache.CachedRepository
import app.scheduler.SchedulerProvider
import io.objectbox.Box
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.OfferCategory

/** Offer categories from GET api/v2/offers/categories, kept in offerCategoryBox while the cache is fresh. */
class OfferCategoryRepositoryImpl(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    appCacheBox: Box<AppCache>,
    private val offerCategoryBox: Box<OfferCategory>
) : CachedRepository(api, schedulerProvider, appCacheBox), OfferCategoryRepository {

    // The valid cache answers first; otherwise the API result is used
    override fun getOfferCategories(): Observable<List<OfferCategory>> = Observable.concat(
        observeCategoriesFromCache(),
        observeCategoriesFromApi()
    ).firstElement()
        .toObservable()
        .compose(schedulerProvider.observableTransformer())

    private fun observeCategoriesFromApi(): Observable<List<OfferCategory>> = api.getOfferCategories()
        .flatMap { persistCategories(it) }

    private fun observeCategoriesFromCache(): Observable<List<OfferCategory>> = observeCacheValid()
        .switchMap {
            val cache = if (it) offerCategoryBox.all else emptyList()
            // A stale or empty box emits nothing, so the API result is used instead.
            if (cache.isEmpty()) Observable.empty() else Observable.just(cache)
        }

    private fun persistCategories(categories: List<OfferCategory>): Observable<List<OfferCategory>> = Observable
        .fromCallable {
            // Clearing first drops categories the API no longer returns.
            offerCategoryBox.removeAll()
            offerCategoryBox.put(categories)
            refreshCache()
            categories
        }

    override fun getCacheTtl(): Long = TimeUnit.HOURS.toMillis(1)

    override fun getCacheKey(): String = OfferCategoryRepositoryImpl::class.java.simpleName
}
