/*
 * Stores an offer category as a database entity and passes it between Android components as a
 * Parcelable. writeToParcel and CREATOR must handle the same seven fields in the same order, or
 * reads shift onto the wrong values.
 */
package lt.telrimex.aciu.model

import android.os.Parcel
import android.os.Parcelable
import io.objectbox.annotation.Entity
import java.util.Date

@Entity
data class OfferCategory(
    var appId: Long = 0L,
    var id: String,
    var nodeId: String? = null,
    var pictureUrl: String? = null,
    var createdAt: Date? = null,
    var updatedAt: Date? = null,
    var description: String? = null,
    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(appId)
        parcel.writeString(id)
        parcel.writeString(nodeId)
        parcel.writeString(pictureUrl)
        // Dates go in as Serializable, so a null createdAt or updatedAt survives the round trip.
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Both factories leave every other field at its default and differ only in whether nodeId
         * is set.
         */
        fun allOfferCategory() = OfferCategory(id = "")
        fun nodeIdOfferCategory(nodeId: String) = OfferCategory(id = "", nodeId = nodeId)

        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferCategory> {
            override fun createFromParcel(parcel: Parcel) = OfferCategory(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString(),

                )

            override fun newArray(size: Int) = arrayOfNulls<OfferCategory>(size)
        }
    }
}
