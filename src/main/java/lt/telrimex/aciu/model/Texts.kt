/*
 * Wraps one description string so it can pass between Android components as a Parcelable.
 */
package lt.telrimex.aciu.model

import android.os.Parcel
import android.os.Parcelable

data class Texts (val description: String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Texts> {
        override fun createFromParcel(parcel: Parcel): Texts {
            // Reads back the single string that writeToParcel wrote; the non-null assertion throws
            // if the parcel holds null there.
            return Texts(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Texts?> {
            return arrayOfNulls(size)
        }
    }
}
