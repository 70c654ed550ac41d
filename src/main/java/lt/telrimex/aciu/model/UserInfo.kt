/*
 * User flags and identifiers, filled by Gson from camelCase JSON keys and stored locally by
 * ObjectBox under appId.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class UserInfo(
    @Id
    @Expose(serialize = false, deserialize = false)
    @JvmField
    var appId: Long? = null,
    @SerializedName("hasPin")
    var isHasPin: Boolean = false,
    @SerializedName("registrationId")
    @JvmField
    var registrationId: String? = null,
    @SerializedName("loyaltyCardBarcode")
    @JvmField
    var loyaltyCardBarcode: String? = null
)
