/*
 * New price amount with the formatted old price, used when the two differ.
 */
package app.pricing

data class PriceWithDiscount(
    override val baseAmount: String,
    override val cents: String,
    val oldPrice: String
): PriceComponent(), PriceAmounts
