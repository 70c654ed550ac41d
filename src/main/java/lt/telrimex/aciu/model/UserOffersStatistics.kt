/*
 * ObjectBox entity for a user's offer ids, saved-up sum, maximaMoney and month, where month
 * defaults to 0.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.Expose

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class UserOffersStatistics(
    @Id @Expose(serialize = false, deserialize = false) @JvmField var appId: Long? = null,
    @JvmField var offers: List<Long>? = null,
    @JvmField var savedUpSum: Long,
    @JvmField var maximaMoney: Long,
    @JvmField var month: Int = 0
)
