/*
 * Keeps translations in ObjectBox and in two in-memory maps keyed by locale: one for plain strings
 * and one for plural forms. initTranslations uses the inherited cache validity and its two flags
 * to decide whether to fetch from the API, load the stored rows, or both. A fetch replaces every
 * stored row through storeTranslations, and loadCachedTranslations then rebuilds the maps for one
 * language. Callers read the maps through getSimpleTranslations and getPluralTranslations.
 */
package app.repository

import app.api.ShopApi
import app.cache.CachedRepository
import key.MapKey
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import io.reactivex.rxjava3.core.Completable
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.Language
import lt.telrimex.aciu.model.Translation
import lt.telrimex.aciu.model.Translation_
import lt.telrimex.aciu.model.response.TranslationsResponse
import app.scheduler.SchedulerProvider
import timber.log.Timber

class TranslationRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    appCacheBox: Box<AppCache>,
    private val translationBox: Box<Translation>
) : CachedRepository(api, schedulerProvider, appCacheBox) {
    /**
     * Holds one locale at a time, because each load clears both maps before filling them.
     */
    private val stringCache =
        ConcurrentHashMap<Locale, ConcurrentHashMap<String, CharSequence>>()
    private val pluralCache =
        ConcurrentHashMap<Locale, ConcurrentHashMap<String, ConcurrentHashMap<MapKey, CharSequence>>>()

    private val lock = Any()

    private fun syncTranslations(): Completable =
        api.getTranslations().doOnSuccess { storeTranslations(it) }.ignoreElement()

    /**
     * Rebuilds the table from scratch. Each LanguageItem property becomes rows tagged with the
     * property name: plain pairs have no pluralKey, and each plural form becomes its own row with
     * pluralKey set. The safe cast skips properties that hold anything else.
     */
    private fun storeTranslations(response: TranslationsResponse) {
        translationBox.removeAll()
        // Every language of the response is a property of its own, named by the language code
        TranslationsResponse::class.members.filterIsInstance<KProperty<*>>().forEach { field ->
            val item = (field.getter.call(response) as? TranslationsResponse.LanguageItem)
            item?.generic?.also {
                translationBox.put(it.map { Translation(key = it.key, value = it.value, language = field.name) })
            } ?: translationBox.put(null as Collection<Translation>?)
            item?.plurals?.also {
                translationBox.put(it.flatMap { (key, value) ->
                    value.map { Translation(key = key, value = it.value, pluralKey = it.key, language = field.name) }
                })
            } ?: translationBox.put(null as Collection<Translation>?)
        }
        refreshCache()
    }

    private fun loadCachedTranslations(locale: String) {
        // Matching ignores case, so a row stored with language LT is found for lt.
        val cached = translationBox.query().equal(
            Translation_.language,
            locale,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        ).build().find()

        stringCache.clear()
        pluralCache.clear()

        val pluralLocale = ConcurrentHashMap<String, ConcurrentHashMap<MapKey, CharSequence>>()
        val simpleLocale = ConcurrentHashMap<String, CharSequence>()

        // Later rows with the same key and plural form overwrite earlier ones. Two rows for key k
        // with different plural forms end up as one inner map under k that holds both forms.
        cached.forEach { translation ->
            if (translation.pluralKey == null) {
                simpleLocale[translation.key] = translation.value
            } else {
                if (!pluralLocale.containsKey(translation.key)) {
                    // Uppercasing with Locale.ROOT turns a stored "few" into FEW on any device
                    // locale; valueOf throws if no MapKey constant matches, which aborts the
                    // load.
                    pluralLocale[translation.key] = ConcurrentHashMap(
                        mapOf(MapKey.valueOf(translation.pluralKey!!.uppercase(Locale.ROOT)) to translation.value)
                    )
                } else {
                    pluralLocale[translation.key]?.set(
                        MapKey.valueOf(translation.pluralKey!!.uppercase(Locale.ROOT)),
                        translation.value
                    )
                }
            }
        }

        // Both maps are keyed by the Locale parsed from the language code, not by the raw string.
        pluralCache[Locale.forLanguageTag(locale)] = pluralLocale
        stringCache[Locale.forLanguageTag(locale)] = simpleLocale
    }

    /**
     * Returns the live map itself rather than a copy, so later loads are visible to callers
     * holding it.
     */
    fun getPluralTranslations(): Map<Locale, Map<String, Map<MapKey, CharSequence>>> {
        return pluralCache
    }


    fun getSimpleTranslations(): Map<Locale, Map<String, CharSequence>> {
        return stringCache
    }

    fun initTranslations(language: Language, shouldFetch: Boolean, shouldRemoveCached: Boolean): Completable {
        // switchMapCompletable drops the previous branch whenever validity emits again. For
        // example, valid=false, shouldFetch=true and shouldRemoveCached=true take the second
        // branch: the stored rows load at once, and then a refresh runs.
        return observeCacheValid()
            .switchMapCompletable { valid ->
                Completable.defer {
                    // The lock covers choosing a branch and the inline cache load. The returned
                    // syncTranslations chains run only after the block has exited.
                    synchronized(lock) {
                        // Stale cache with no fetch flag: wait for the API, and on failure fall
                        // back to the stored rows so that init still completes.
                        if (!valid && !shouldFetch) {
                            Timber.tag("Translations").d("Initializing using API...")
                            syncTranslations()
                                .doOnComplete {
                                    loadCachedTranslations(language.languageCode)
                                    Timber.tag("Translations").d("Initialized with API")
                                }
                                .onErrorComplete(InitFallbackHandler(this, language))
                        } else if (shouldRemoveCached) {
                            Timber.tag("Translations").d("initializing using cache...")
                            loadCachedTranslations(language.languageCode)
                            Timber.d("Initialized with cache...")
                            // The stored rows are already loaded, so a failed refresh is
                            // swallowed.
                            if (!valid) {
                                syncTranslations()
                                    .doOnComplete {
                                        loadCachedTranslations(language.languageCode)
                                        Timber.tag("Translations").d("Initialized with API")
                                    }
                                    .onErrorComplete()
                            } else {
                                Completable.complete()
                            }
                        } else {
                            Timber.tag("Translations").d("Do not using cache for init translations")
                            Completable.complete()
                        }
                    }
                }
            }
            .compose(schedulerProvider.ioCompletable())
    }

    // Falls back to the stored translations when the API call fails
    private class InitFallbackHandler(private val repository: TranslationRepository, private val language: Language) :
        (Throwable) -> Boolean {

        /**
         * Returning true makes onErrorComplete turn every error into completion once the stored
         * rows have loaded.
         */
        override fun invoke(it: Throwable): Boolean {
            Timber.e(it)
            repository.loadCachedTranslations(language.languageCode)
            return true
        }
    }

    /**
     * Sixty minutes, which is 3600000 ms.
     */
    override fun getCacheTtl(): Long =
        TimeUnit.MINUTES.toMillis(60)

    override fun getCacheKey(): String =
        Translation::class.java.simpleName

    companion object
}
