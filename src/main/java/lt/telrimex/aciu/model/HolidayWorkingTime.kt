package lt.telrimex.aciu.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.util2.DateUtils
import java.util.Date

/**
 * The day check runs first, so && skips ShopInfo.isOpen on any other date.
 */
@Parcelize
data class HolidayWorkingTime(
        val exceptionDate: Date,
        val openTime: Date,
        val closeTime: Date
): Parcelable{

    // Open only on the exception day and within its opening hours
    fun isOpen(currentDate: Date) =
        DateUtils.isSameDay(currentDate, exceptionDate) && ShopInfo.isOpen(currentDate, openTime, closeTime)
}
