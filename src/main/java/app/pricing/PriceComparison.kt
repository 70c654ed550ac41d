/*
 * Price amount paired with a comparison text shown alongside it.
 */
package app.pricing

data class PriceComparison(
    override val baseAmount: String,
    override val cents: String,
    val comparisonText: String
): PriceComponent(), PriceAmounts
