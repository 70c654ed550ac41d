/*
 * Acts as a mapping function that overwrites a stored savings entry with fetched amounts and
 * returns that same mutated object, not a copy.
 */
package app.repository

import lt.telrimex.aciu.model.UserSavingsStatistics

class StatisticsCopier(
    private val statistics:  UserSavingsStatistics,
    private val year: Int,
    private val month: Int
) : Function1<UserSavingsStatistics, UserSavingsStatistics> {

    override fun invoke(saved: UserSavingsStatistics): UserSavingsStatistics {
        saved.loyaltyDiscounts = this.statistics.loyaltyDiscounts
        saved.otherDiscounts = this.statistics.otherDiscounts
        saved.receivedMaximaMoney = this.statistics.receivedMaximaMoney
        saved.savedUpTotal = this.statistics.savedUpTotal
        saved.usedMaximaMoney = this.statistics.usedMaximaMoney
        // The year and month come from the constructor, not from the fetched statistics.
        saved.year = this.year
        saved.month = this.month
        return saved
    }

}
