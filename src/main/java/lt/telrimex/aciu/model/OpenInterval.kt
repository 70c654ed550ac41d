/*
 * Holds a from–to date pair, checks whether a given date falls inside it, and can be passed as a
 * Parcelable.
 */
package lt.telrimex.aciu.model

import android.os.Parcel
import android.os.Parcelable
import app.util2.DateUtils.isBetween
import java.util.Date

data class OpenInterval(val dateFrom: Date, val dateTo: Date) : Parcelable {
    /**
     * A null date is handed to isBetween unchanged, so isBetween decides how it is handled.
     */
    fun isOpen(currentDate: Date?): Boolean {
        return isBetween(currentDate, dateFrom, dateTo)
    }

    override fun describeContents(): Int {
        return 0
       
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
         parcel.writeSerializable(dateFrom)
        parcel.writeSerializable(dateTo)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenInterval> {
            override fun createFromParcel(parcel: Parcel): OpenInterval {
                // Both dates are read back in the order they were written and cast to non-null
                // Date.
                return OpenInterval(parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date)
            }

            override fun newArray(size: Int): Array<OpenInterval?> {
                return arrayOfNulls(size)
            }
        }
    }
}
