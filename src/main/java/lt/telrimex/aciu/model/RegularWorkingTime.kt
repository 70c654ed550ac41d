/*
 * Holds an opening interval as two dates, leaves the open check to ShopInfo, and can cross Android
 * Parcels through CREATOR.
 */
package lt.telrimex.aciu.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class RegularWorkingTime(
    val from: Date,
    val to: Date,
) : Parcelable {
    override fun describeContents(): Int = 0
    fun isOpen(currentTime: Date): Boolean {
        return ShopInfo.isOpen(currentTime, from, to)
    }

    /**
     * Writes from and then to; createFromParcel reads them back in that same order, so the two
     * must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(from)
        out.writeSerializable(to)
    }

    class Creator : Parcelable.Creator<RegularWorkingTime> {
        override fun createFromParcel(parcel: Parcel): RegularWorkingTime {
            return RegularWorkingTime(
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<RegularWorkingTime?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegularWorkingTime> = Creator()
    }
}
