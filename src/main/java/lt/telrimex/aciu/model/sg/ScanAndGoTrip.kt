/*
 * Trip entity stored by ObjectBox; every field has a default, so it can be built with no
 * arguments.
 */
package lt.telrimex.aciu.model.sg

import io.objectbox.annotation.Entity
import java.util.Date

@Entity
data class ScanAndGoTrip(
    var appId: Long? = null,
    val uuid: String = "",
    val cartId: Int = 0,
    val plantId: String = "",
    val plantUuid: String = "",
    val resumed: Boolean = false,
    val status: TripStatus = TripStatus.UNKOWN,
    val updatedAt: Date = Date(),
    val createdAt: Date = Date()
)
