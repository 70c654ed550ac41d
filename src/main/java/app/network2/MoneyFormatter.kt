package app.network2

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Formats a money amount in euros the Lithuanian way ("12,34", "12,34 €"); integer amounts from the API are cents.
 */
class MoneyFormatter private constructor(private val amount: BigDecimal) {

    /**
     * The amount without the currency sign, always with two decimals: "12,34".
     */
    fun format(): String = numberFormat().format(amount)

    /**
     * The amount followed by the euro sign: "12,34 €".
     */
    fun formatWithCurrency(): String = format() + " " + CURRENCY

    /**
     * Same as [formatWithCurrency]; the text shown in lists.
     */
    fun text(): String = formatWithCurrency()

    /**
     * Maxima money is shown with its sign: "+1,20 €" or "-1,20 €".
     */
    fun maximaText(): String = (if (amount.signum() >= 0) "+" else "") + formatWithCurrency()

    /**
     * The formatted amount without the currency sign, as [format].
     */
    val value: String
        get() = format()

    /**
     * Whole euros of the absolute amount, with the minus sign when negative: "12".
     */
    val intPart: String
        get() = (if (amount.signum() < 0) "-" else "") + amount.abs().setScale(2, RoundingMode.HALF_UP).toBigInteger().toString()

    /**
     * The two cent digits: "34".
     */
    val fractionalPart: String
        get() = amount.abs().setScale(2, RoundingMode.HALF_UP).remainder(BigDecimal.ONE).movePointRight(2).toInt().toString().padStart(2, '0')

    /**
     * Big part of a split amount: the whole euros.
     */
    val title: String
        get() = intPart

    /**
     * Small part of a split amount: the decimal separator, the cents and the currency sign: ",34 €".
     */
    val subtitle: String
        get() = DECIMAL_SEPARATOR + fractionalPart + " " + CURRENCY

    override fun toString(): String = formatWithCurrency()

    companion object {
        private const val CURRENCY = "€"
        private const val DECIMAL_SEPARATOR = ','

        private fun numberFormat() = DecimalFormat("0.00", DecimalFormatSymbols(LocaleProvider.locale).apply {
            decimalSeparator = DECIMAL_SEPARATOR
            minusSign = '-'
        }).apply { roundingMode = RoundingMode.HALF_UP }

        private fun cents(cents: Long) = MoneyFormatter(BigDecimal.valueOf(cents, 2))

        @JvmStatic
        fun format(amount: BigDecimal?) = MoneyFormatter(amount ?: BigDecimal.ZERO)

        @JvmStatic
        fun format(cents: Int) = cents(cents.toLong())

        @JvmStatic
        fun format(cents: Long) = cents(cents)

        @JvmStatic
        fun of(amount: BigDecimal?) = format(amount)

        @JvmStatic
        fun of(cents: Int) = format(cents)

        @JvmStatic
        fun of(cents: Long) = format(cents)

        @JvmStatic
        fun from(amount: BigDecimal?) = format(amount)

        /**
         * Splits an amount in cents into [title] (euros) and [subtitle] (",cents €") for the payment header.
         */
        @JvmStatic
        fun forAmount(cents: Int) = format(cents)
    }
}
