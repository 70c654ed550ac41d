/*
 * Serves offer statistics from a local ObjectBox box and from ShopApi, and passes user balances
 * straight through from the API. Without forcing, the cached entry is emitted first and the
 * network result follows. With forcing, only the network is used. Each network result replaces the
 * box's contents.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import io.reactivex.rxjava3.core.Observable
import io.objectbox.Box
import lt.telrimex.aciu.model.UserBalance
import lt.telrimex.aciu.model.UserOffersStatistics
import app.scheduler.SchedulerProvider

class OffersStatisticsRepository(
    private val userOffersStatisticsBox: Box<UserOffersStatistics>,
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider) {

    fun getUserBalances(): Observable<List<UserBalance>> {
        return this.api.getBalances()
            .subscribeOn(this.schedulerProvider.computation()).observeOn(this.schedulerProvider.main())
    }

    fun getOffersStatistics(forced: Boolean): Observable<UserOffersStatistics> {
        return if (forced) {
            this.fetchStatistics(true)
        } else {
            // concat subscribes to the network call only after the cache source completes, so any
            // cached value reaches the subscriber before fresh data.
            Observable.concat(
                this.loadCachedStatistics(),
                this.fetchStatistics(false)
            )
        }
    }

    private fun fetchStatistics(forced: Boolean): Observable<UserOffersStatistics> {
        return this.api.getOffersStatistics(forced)
            .flatMap { statistics ->
                this.saveStatistics(statistics)
            }
            .subscribeOn(this.schedulerProvider.computation()).observeOn(this.schedulerProvider.main())
    }

    private fun saveStatistics(statistics: UserOffersStatistics): Observable<UserOffersStatistics> {
        return Observable.fromCallable {
            this.replaceStatistics(statistics)
        }
    }

    private fun replaceStatistics(statistics: UserOffersStatistics): UserOffersStatistics {
        // Clearing the box before put leaves exactly one statistics row after each fetch.
        this.userOffersStatisticsBox.removeAll()
        this.userOffersStatisticsBox.put(statistics)
        return statistics
    }

    private fun loadCachedStatistics(): Observable<UserOffersStatistics> {
        // defer postpones the box query until subscription, so each subscription reads the box as
        // it is at that moment.
        return Observable.defer {
            this.loadCachedOrEmpty()
        }
    }

    private fun loadCachedOrEmpty(): Observable<UserOffersStatistics> {
        return this.userOffersStatisticsBox
            .query()
            .build()
            .findFirst()?.let {
                return Observable.just(it)
            } ?: Observable.empty()
    }
}
