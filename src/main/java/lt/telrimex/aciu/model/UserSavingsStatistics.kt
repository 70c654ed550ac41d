/*
 * Stores one ObjectBox row of a user's savings figures as whole numbers, tagged with the month and
 * year they cover.
 */
package lt.telrimex.aciu.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class UserSavingsStatistics(
    @Id @JvmField var appId: Long? = null,
    @JvmField var loyaltyDiscounts: Int = 0,
    @JvmField var otherDiscounts: Int = 0,
    @JvmField var usedMaximaMoney: Int = 0,
    @JvmField var receivedMaximaMoney: Int = 0,
    @JvmField var savedUpTotal: Int = 0,
    @JvmField var month: Int = 0,
    @JvmField var year: Int = 0,
)
