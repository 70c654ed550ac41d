/*
 * Holds one purchase record whose fields are all mutable with defaults, so it can be built empty
 * and filled in afterwards.
 */
package lt.telrimex.aciu.model

import java.util.Date

import lt.telrimex.app.R

data class PurchaseHistory(
    var cardNo: String? = null,
    var discount: Int = 0,
    var maximaMoney: Int = 0,
    var paymentDate: Date? = null,
    var paymentType: PaymentType? = null,
    var posId: Int = 0,
    var sum: Int = 0,
    var transactionId: Int? = null,
    var caption: String? = null,
    var hasDigitalReceipt: Boolean = false,
) {
    /**
     * Picks the string resource for the money field: 0 or 15 gets the positive text, while -3 gets
     * the negative one.
     */
    val maximaMoneyLabel: Int
        get() = if (maximaMoney >= 0) R.string.maxima_money_positive else R.string.maxima_money_negative
}
