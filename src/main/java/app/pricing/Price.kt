/*
 * Plain price split into whole-part and fractional strings.
 */
package app.pricing

data class Price(
    override val baseAmount: String,
    override val cents: String
): PriceComponent(), PriceAmounts
