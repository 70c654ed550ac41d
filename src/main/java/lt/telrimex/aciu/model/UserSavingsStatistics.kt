package lt.telrimex.aciu.model

import io.objectbox.annotation.Entity

/**
 * Savings amounts are whole Ints; month and year stay 0 until a period is set.
 */
@Entity
data class UserSavingsStatistics(
    var appId: Long? = null,
    var loyaltyDiscounts: Int = 0,
    var otherDiscounts: Int = 0,
    var usedMaximaMoney: Int = 0,
    var receivedMaximaMoney: Int = 0,
    var savedUpTotal: Int = 0,
    var month: Int = 0,
    var year: Int = 0,
)
