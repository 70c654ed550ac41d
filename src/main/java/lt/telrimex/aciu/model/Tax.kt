/*
 * Holds one tax line: a VAT letter with its rate, amount and net sum as BigDecimal.
 */
package lt.telrimex.aciu.model

import java.math.BigDecimal

data class Tax(
    val vatLetter: String,
    val vat: BigDecimal,
    val amount: BigDecimal,
    val noVat: BigDecimal,
)
