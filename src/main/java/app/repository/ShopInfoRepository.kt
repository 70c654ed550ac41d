package app.repository

import app.api.ShopApi
import app.cache.CachedRepository
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.objectbox.Box
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.ShopInfo

class ShopInfoRepository(
    private val shopBox: Box<ShopInfo>,
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    appCacheBox: Box<AppCache>
) : CachedRepository(api, schedulerProvider, appCacheBox), ShopInfoRepository2 {

    /**
     * Null means no shops loaded in memory yet; boxShops, networkShops and saveShops set it.
     */
    private var cachedShops: List<ShopInfo>? = null

    // Shops held in memory; emits nothing when none are loaded
    private fun cachedShops(): Observable<List<ShopInfo>> = Observable.defer {
        cachedShops?.let { Observable.just(it) } ?: run {
            if (shopBox.isEmpty) {
                cachedShops = null
            }
            Observable.empty()
        }
    }

    // Non-empty list stored in the box, also kept in memory
    private fun boxShops(): Observable<List<ShopInfo>> = Observable.fromCallable { shopBox.all }
        .filter(ShopInfoNotEmpty)
        .doOnNext { cachedShops = it }
        .compose(schedulerProvider.applySchedulers())

    // Shops from the API; they replace the ones stored in the box
    private fun networkShops(): Observable<List<ShopInfo>> = api.getPlants()
        .doOnNext {
            updateCacheTime(getCacheKey())
            cachedShops = it
        }
        .flatMap { response ->
            shopBox.removeAll()
            shopBox.put(response)
            Observable.just(response)
        }
        .compose(schedulerProvider.applySchedulers())

    /**
     * 1 * 60 * 60_000 = 3,600,000 ms, the age limit given to the cache.
     */
    override fun getCacheTtl(): Long = 1 * 60 * 60_000L  // 1h

    /**
     * Passed to markCacheUpdated, so renaming this class changes the value it records under.
     */
    override fun getCacheKey(): String =
        ShopInfoRepository::class.java.simpleName

    // Stored shops, only while the cache is still valid
    private fun fetchIfStale(): Observable<List<ShopInfo>> =
        observeCacheValid().switchMap { if (it) boxShops() else Observable.empty() }

    // First list emitted: memory, then the box while the cache is valid, then the API
    override fun getShops(): Observable<List<ShopInfo>> =
        Observable.concat(cachedShops(), fetchIfStale(), networkShops())
            .firstOrError().toObservable()


    override fun saveShops(shopsInfoList: List<ShopInfo>): Completable =
        Completable.fromAction {
            // Memory is set before the box is touched, so cachedShops() sees the new list at once.
            cachedShops = shopsInfoList
            shopBox.removeAll()
            shopBox.put(shopsInfoList)
        }.compose(schedulerProvider.completableTransformer())

    /**
     * An empty stored list is rejected, so an empty box counts as no stored shops.
     */
    private object ShopInfoNotEmpty : (List<ShopInfo>) -> Boolean {
        override fun invoke(shopInfo: List<ShopInfo>) = shopInfo.isNotEmpty()
    }

}
