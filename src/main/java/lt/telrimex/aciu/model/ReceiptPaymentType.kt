/*
 * Holds one payment entry with its type string and amount; the four optional details default to
 * null so callers may omit them.
 */
package lt.telrimex.aciu.model

import java.math.BigDecimal

data class ReceiptPaymentType(
    val type: String,
    val amount: BigDecimal,
    val authCode: String? = null,
    val terminal: String? = null,
    val bcnum: String? = null,
    val cardType: String? = null
)
