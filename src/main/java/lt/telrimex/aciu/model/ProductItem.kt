/*
 * Holds one purchased product line; price, quantity, measure and discounts may be null, and
 * discounts can be reassigned.
 */
package lt.telrimex.aciu.model

import java.math.BigDecimal

data class ProductItem(
    val title: String,
    val totalPrice: BigDecimal,
    val price: BigDecimal?,
    val quantity: BigDecimal?,
    val measure: MeasureType?,
    var discounts: List<Discount?>?
)
