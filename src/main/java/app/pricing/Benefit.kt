/*
 * Text-only price component; the mapper sets showPercentage only for discount values.
 */
package app.pricing

data class Benefit(
    val text: String,
    val showPercentage: Boolean
): PriceComponent()
