/*
 * Holds three boolean flags and makes them Parcelable so they can be passed between Android
 * components, such as inside an Intent or Bundle.
 */
package lt.telrimex.aciu.model

import android.os.Parcel
import android.os.Parcelable

data class ActionFlags(
    val externalRedirection: Boolean = false,
    val getWebJwt: Boolean = false,
    val joinedClub: Boolean = false
) : Parcelable {
    /**
     * Reads the flags in the same order writeToParcel writes them; each is stored as an int, and
     * any nonzero value reads back as true.
     */
    constructor(parcel: Parcel) : this(
        externalRedirection = parcel.readInt() != 0,
        getWebJwt = parcel.readInt() != 0,
        joinedClub = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each flag is written as 1 or 0, and reordering these writes would break the
        // constructor's reads.
        parcel.writeInt(if (externalRedirection) 1 else 0)
        parcel.writeInt(if (getWebJwt) 1 else 0)
        parcel.writeInt(if (joinedClub) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionFlags> {
        override fun createFromParcel(parcel: Parcel): ActionFlags {
            return ActionFlags(parcel)
        }

        override fun newArray(size: Int): Array<ActionFlags?> {
            return arrayOfNulls(size)
        }
    }
}
