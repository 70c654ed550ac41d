/*
 * Sealed base type for the left and right slots the offer price mapper returns.
 */
package app.pricing

sealed class PriceComponent
