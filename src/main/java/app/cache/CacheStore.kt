package app.cache

import app.api.ShopApi
import scheduler.SchedulerProvider
import g7.m_2
import io.objectbox.a_2
import io.objectbox.query.QueryBuilder
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.AppCache_

abstract class CacheStore(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    protected val appCacheBox: a_2<AppCache>,
) : ApiRepository(api, schedulerProvider) {

    abstract fun getCacheTtl(): Long

    /**
     * The key match ignores case, so "Menu" and "menu" share one entry. An existing entry is
     * updated rather than duplicated.
     */
    fun updateCacheTime(cacheKey: String) {
        val now = System.currentTimeMillis()
        val entry = appCacheBox.q()
            .f(AppCache_.cacheKey, cacheKey, QueryBuilder.b_2.CASE_INSENSITIVE)
            .b().S()
        if (entry != null) {
            entry.cacheTime = now
            appCacheBox.o(entry)
        } else {
            appCacheBox.o(AppCache(cacheKey, now))
        }
    }

    fun isCacheFresh(cacheKey: String): Boolean {
        val entry = appCacheBox.q()
            .f(AppCache_.cacheKey, cacheKey, QueryBuilder.b_2.CASE_INSENSITIVE)
            .b().S()
        // With no entry the cache is stale. Otherwise it is fresh while strictly inside the TTL,
        // in milliseconds: stored at 1000 with TTL 500, it is fresh through 1499.
        return entry != null && entry.cacheTime + getCacheTtl() > System.currentTimeMillis()
    }

    fun observeIsFresh(cacheKey: String): m_2<Boolean> =
        m_2.V { isCacheFresh(cacheKey) }
}
