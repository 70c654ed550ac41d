package app.repository

import app.api.ShopApi
import app.cache.CachedRepository
import io.reactivex.rxjava3.core.Observable
import io.objectbox.Box
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.model.UserSavingsStatistics
import lt.telrimex.aciu.model.UserSavingsStatistics_
import app.scheduler.SchedulerProvider

class SavingsStatisticsRepository(
    private val statisticsBox: Box<UserSavingsStatistics>,
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    appCacheBox: Box<AppCache>
) : CachedRepository(api, schedulerProvider, appCacheBox) {

    override fun getCacheKey() = ""

    // five minutes
    override fun getCacheTtl() = 300000L

    /**
     * When the cache key is stale, loadFromCache gives Observable.empty() instead of reading the box, and
     * only the network source is left.
     */
    fun getStatistics(month: Int, year: Int): Observable<UserSavingsStatistics> =
        Observable.concat(
            this.loadFromCache(month, year),
            this.fetchFromNetwork(month, year)
        )
            .firstOrError()
            .toObservable()

    /**
     * A stale key skips the box read entirely, even if an entry for that month is stored.
     */
    private fun loadFromCache(month: Int, year: Int): Observable<UserSavingsStatistics> =
        this.observeIsFresh(getCacheKey(month, year))
            .switchMap { isFresh ->
                if (isFresh) Observable.defer {
                    this.findStoredStatistics(month, year)
                } else {
                    Observable.empty()
                }
            }

    private fun fetchFromNetwork(month: Int, year: Int): Observable<UserSavingsStatistics> {
        return this.api.getDetailedSavingsStatistics(month, year)
            .flatMap { statistics ->
                this.updateCacheTime(
                    getCacheKey(month, year)
                )
                // updateCacheTime has already run here, so loadFromCache inside mergeAndStore sees
                // a fresh key and reads the stored entry. The key also stays fresh even if the
                // save then fails.
                this.mergeAndStore(statistics, month, year)
            }
            .subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.main())
    }

    // Copies the fetched values onto the stored entry of the same month and saves it;
    // on error the fetched entry itself is saved.
    private fun mergeAndStore(
        statistics: UserSavingsStatistics,
        month: Int,
        year: Int
    ): Observable<UserSavingsStatistics> =
        this.loadFromCache(month, year)
            .firstOrError()
            .onErrorReturn { statistics }
            .map(StatisticsCopier(statistics, year, month))
            .toObservable()
            .doOnNext { this.statisticsBox.put(it) }

    /**
     * Matches on year and month only. With no match the result is Observable.empty().
     */
    private fun findStoredStatistics(month: Int, year: Int): Observable<UserSavingsStatistics> =
        this.statisticsBox
            .query()
            .equal(UserSavingsStatistics_.year, year.toLong())
            .equal(UserSavingsStatistics_.month, month.toLong())
            .build()
            .findFirst()?.let {
                Observable.just(it)
            }
            ?: Observable.empty()

    /**
     * Month and year are joined with no separator. For example, month 3 and year 2024 give
     * "UserSavingsStatistics32024".
     */
    private fun getCacheKey(month: Int, year: Int) =
        UserSavingsStatistics::class.java.simpleName + month + year

    companion object
}
