package app.util2

import java.util.Date

/**
 * Month and day of the date, as [DateUtils.formatMonthDay] writes them.
 */
fun Date.formatMonthDay(): String = DateUtils.formatMonthDay(this)
