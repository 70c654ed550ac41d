/*
 * Shared whole-part and cents strings for numeric price components.
 */
package app.pricing

sealed interface PriceAmounts {
    val baseAmount: String
    val cents: String
}
