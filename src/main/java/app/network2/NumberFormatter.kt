/*
 * Shared formatter that prints lt-LT numbers without grouping and with up to six decimals, for
 * example 1234.5 as "1234,5".
 */
package app.network2

import java.text.NumberFormat

object NumberFormatter {
    val formatter: NumberFormat = NumberFormat.getNumberInstance(LocaleProvider.locale).apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 6
        isGroupingUsed = false
    }
}
