package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import g7.m_2
import io.objectbox.Box
import lt.telrimex.aciu.model.UserBalance
import lt.telrimex.aciu.model.UserOffersStatistics
import scheduler.SchedulerProvider

class OffersStatisticsRepository(
    private val userOffersStatisticsBox: Box<UserOffersStatistics>,
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider) {

    /**
     * Balances are never stored locally, unlike the offers statistics.
     */
    fun getUserBalances(): m_2<List<UserBalance>> {
        return this.api.getBalances()
            .e(this.schedulerProvider.computation())
    }

    fun getOffersStatistics(forced: Boolean): m_2<UserOffersStatistics> {
        // A forced load skips the stored copy and passes forced on to the server call.
        return if (forced) {
            this.fetchStatistics(true)
        } else {
            // An unforced load still asks the server, with forced set to false.
            m_2.f(
                this.loadCachedStatistics(),
                this.fetchStatistics(false)
            )
        }
    }

    private fun fetchStatistics(forced: Boolean): m_2<UserOffersStatistics> {
        return this.api.getOffersStatistics(forced)
            .L { statistics ->
                this.saveStatistics(statistics)
            }
            .e(this.schedulerProvider.computation())
    }

    private fun saveStatistics(statistics: UserOffersStatistics): m_2<UserOffersStatistics> {
        return m_2.V {
            this.replaceStatistics(statistics)
        }
    }

    private fun replaceStatistics(statistics: UserOffersStatistics): UserOffersStatistics {
        this.userOffersStatisticsBox.x()
        this.userOffersStatisticsBox.o(statistics)
        return statistics
    }

    private fun loadCachedStatistics(): m_2<UserOffersStatistics> {
        return m_2.m {
            this.loadCachedOrEmpty()
        }
    }

    /**
     * The return inside let leaves the function directly. The elvis branch is reached only when
     * the query finds nothing.
     */
    private fun loadCachedOrEmpty(): m_2<UserOffersStatistics> {
        return this.userOffersStatisticsBox
            .q()
            .b()
            .S()?.let {
                return m_2.c0(it)
            } ?: m_2.E()
    }
}
