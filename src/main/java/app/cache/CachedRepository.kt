/*
 * Fixes the key-based cache methods to the single key each subclass returns: refreshCache stamps
 * that key as just loaded, and observeCacheValid emits whether the stamp is still within the TTL.
 */
package app.cache

import app.api.ShopApi
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Observable
import io.objectbox.Box
import lt.telrimex.aciu.model.AppCache

abstract class CachedRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    appCacheBox: Box<AppCache>,
) : CacheStore(api, schedulerProvider, appCacheBox) {

    abstract fun getCacheKey(): String

    fun refreshCache() {
        updateCacheTime(getCacheKey())
    }

    fun observeCacheValid(): Observable<Boolean> =
        observeIsFresh(getCacheKey())
}
