/*
 * ObjectBox entity for a loyalty card check result that can also be passed as a Parcelable. The
 * constructor that reads from a Parcel must read the fields in exactly the order writeToParcel
 * writes them, or every later field would be misread.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.Expose

import android.os.Parcel
import android.os.Parcelable

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

import java.util.Date

@Entity
data class Barcode(
    @Id
    @Expose(serialize = false, deserialize = false)
    var appId: Long? = null,

    var cardStatus: String? = null,

    var maxSum: Int = 0,

    var posAddress: String? = null,

    var posNo: String? = null,

    var checkTime: Date? = null,

    var loyaltyCardNo: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val appId = this.appId
        if (appId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(appId)
        }
        parcel.writeString(cardStatus)
        parcel.writeInt(maxSum)
        parcel.writeString(posAddress)
        parcel.writeString(posNo)
        // checkTime goes through Java serialization because Parcel has no Date type.
        parcel.writeSerializable(checkTime)
        parcel.writeString(loyaltyCardNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Barcode> {
        override fun createFromParcel(parcel: Parcel): Barcode {
            return Barcode(parcel)
        }

        override fun newArray(size: Int): Array<Barcode?> {
            return arrayOfNulls(size)
        }

        const val ASSIGNED = "Assigned"

        const val ASSIGNED_INVALID = "AssignedInvalid"

        const val NOT_ASSIGNED = "NotAssigned"
    }
}
