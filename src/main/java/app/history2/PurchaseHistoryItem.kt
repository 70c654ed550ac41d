/*
 * Holds one purchase row's display texts, icon and payment details, and decides whether its
 * receipt can be opened.
 */
package app.history2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.Date
import lt.telrimex.aciu.model.PaymentType

data class PurchaseHistoryItem(
    val transactionId: Int?,
    val title: String,
    val subtitle: String,
    val amountText: String,
    val discountText: String,
    val maximaMoneyText: String,
    @StringRes val payedTextResId: Int?,
    @DrawableRes val icon: Int,
    val hasReceipt: Boolean,
    val cardNo: String,
    val paymentDate: Date?,
    val paymentType: PaymentType?
) {
    /**
     * All three are required; for example, a row with a receipt but no payment type returns false.
     */
    fun canOpenReceipt(): Boolean = hasReceipt && transactionId != null && paymentType != null
}
