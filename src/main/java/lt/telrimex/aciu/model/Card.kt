/*
 * ObjectBox entity for a payment card that can also be passed as a Parcelable. Gson skips appId in
 * both directions.
 */
package lt.telrimex.aciu.model

import expiry.ExpiryChecker
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import io.objectbox.annotation.Entity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Entity
@Parcelize
data class Card(@Expose(serialize = false, deserialize = false) var appId: Long? = null, @SerializedName("cardHolder") var cardHolder: String? = null, var cardNo: String, var validUntil: String? = null) : Parcelable {

    @IgnoredOnParcel
    val last4Numbers get() = cardNo.substring(cardNo.length - 4)

    /**
     * Recomputed on each read against the current time.
     */
    val isExpired get() = ExpiryChecker.isExpired(arrayListOf(this), DateTime(), false)

}
