/*
 * Keeps settings in an ObjectBox store and maps them to domain models. General settings are read
 * straight from the store with no cache check. Privacy settings always come from the API, replace
 * the stored rows and renew the cache. Display settings come from the store only while the cache
 * is valid and non-empty, and otherwise use the privacy path.
 */
package app.repository

import app.scheduler.SchedulerProvider
import app.api.ShopApi
import app.cache.CachedRepository
import io.reactivex.rxjava3.core.Observable
import io.objectbox.Box
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.Setting
import lt.telrimex.aciu.model.SettingDomainModel
import java.util.concurrent.TimeUnit

class SettingRepositoryImpl(
    private val settingBox: Box<Setting>,
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    appCacheBox: Box<AppCache>
) : SettingsApi, CachedRepository(api, schedulerProvider, appCacheBox) {

    override fun getGeneralSettings(): Observable<List<SettingDomainModel>> = Observable.fromCallable {
        settingBox.all
    }
        .map { it.map { it.toDomain() } }


    override fun getPrivacySettings(): Observable<List<SettingDomainModel>> = api.getSettings()
        .compose(schedulerProvider.observableTransformer())
        .doOnNext { settingBox.removeAll() }
        .flatMap { Observable.fromIterable(it) }
        .doOnNext { settingBox.put(it) }
        .toList()
        .map {
            refreshCache()
            it
        }
        .map { it.map { it.toDomain() } }
        .toObservable()


    // The valid, non-empty cache answers first; otherwise the API result is used
    override fun getDisplaySettings(): Observable<List<SettingDomainModel>> =
        Observable.concat(
            observeSettingsByCacheFlag(),
            getPrivacySettings()
        )
            .firstElement()
            .toObservable()


    private fun observeSettingsByCacheFlag(): Observable<List<SettingDomainModel>> = observeCacheValid().take(1).switchMap {
        if (it) {
            observeNonEmptyCache()
        } else {
            Observable.empty()
        }
    }

    /**
     * filter turns an empty store into an empty stream, letting concat fall through to the API.
     */
    private fun observeNonEmptyCache() = Observable.fromCallable { settingBox.all }
        .filter { it.isNotEmpty() }
        .map { it.map { it.toDomain() } }
        .compose(schedulerProvider.observableTransformer())


    /*
        Cache tag
     */
    override fun getCacheKey(): String {
        return Setting::class.java.simpleName
    }


    /*
        Cache ttl
     */
    override fun getCacheTtl(): Long = TimeUnit.SECONDS.toMillis(3600)

}
