/*
 * Records a last-refresh time for each cache key as AppCache rows in an ObjectBox box, and reports
 * whether a key is still within the TTL that subclasses supply in milliseconds. A key with no row
 * is never fresh.
 */
package app.cache

import app.api.ShopApi
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Observable
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.AppCache_

abstract class CacheStore(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    protected val appCacheBox: Box<AppCache>,
) : ApiRepository(api, schedulerProvider) {

    abstract fun getCacheTtl(): Long

    fun updateCacheTime(cacheKey: String) {
        val now = System.currentTimeMillis()
        // Matching ignores case, so "Orders" and "orders" share one row; an existing row gets its
        // time updated in place, otherwise a new row is inserted.
        val entry = appCacheBox.query()
            .equal(AppCache_.cacheKey, cacheKey, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().findFirst()
        if (entry != null) {
            entry.cacheTime = now
            appCacheBox.put(entry)
        } else {
            appCacheBox.put(AppCache(cacheKey, now))
        }
    }

    fun isCacheFresh(cacheKey: String): Boolean {
        val entry = appCacheBox.query()
            .equal(AppCache_.cacheKey, cacheKey, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().findFirst()
        // With cacheTime 1000 and a TTL of 500, a check at 1499 is fresh and one at 1500 is stale,
        // because the comparison is strict.
        return entry != null && entry.cacheTime + getCacheTtl() > System.currentTimeMillis()
    }

    fun observeIsFresh(cacheKey: String): Observable<Boolean> =
        Observable.fromCallable { isCacheFresh(cacheKey) }
}
