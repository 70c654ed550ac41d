/*
 * Price amount the mapper uses for the old loyalty price on the left.
 */
package app.pricing

data class PriceInverted(
    override val baseAmount: String,
    override val cents: String
): PriceComponent(), PriceAmounts
