/*
 * Named discount whose amount is held as an exact BigDecimal.
 */
package lt.telrimex.aciu.model

import java.math.BigDecimal

data class Discount(
    val name: String,
    val discount: BigDecimal,
)
