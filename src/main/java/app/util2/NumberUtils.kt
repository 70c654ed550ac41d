package app.util2

import java.math.BigDecimal

/** Number checks the receipt's quantity formatting calls. */
object NumberUtils {
    /** True when the value has no fractional part (2.00 is an integer, 2.5 is not). */
    @JvmStatic
    fun isInteger(value: BigDecimal): Boolean = value.stripTrailingZeros().scale() <= 0
}
