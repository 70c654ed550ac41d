package app.cache

import app.api.ShopApi
import scheduler.SchedulerProvider
import g7.m_2
import io.objectbox.a_2
import lt.telrimex.aciu.model.AppCache

/**
 * Ties the cache helpers to the single key this repository reports.
 */
abstract class CachedRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    appCacheBox: a_2<AppCache>,
) : CacheStore(api, schedulerProvider, appCacheBox) {

    abstract fun getCacheKey(): String

    /**
     * Records the current time as the last refresh of this repository's key.
     */
    fun refreshCache() {
        updateCacheTime(getCacheKey())
    }

    fun observeCacheValid(): m_2<Boolean> =
        observeIsFresh(getCacheKey())
}
