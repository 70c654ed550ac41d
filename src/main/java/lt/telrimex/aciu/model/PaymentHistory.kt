/*
 * Holds one purchase receipt as a tree of immutable data classes, with Gson annotations choosing
 * which JSON keys fill some fields. The top-level class carries the line items, totals,
 * loyalty-money figures and receipt texts. It nests small classes for texts, discounts, loyalty
 * amounts and payment splits.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

/**
 * Fields without defaults must be given when constructed in Kotlin. Texts is the only var, so it
 * can be replaced afterwards. TextDiscounts is read from the JSON key discountsList, or from
 * textDiscounts as an alternate.
 */
data class PaymentHistory (
    val products : List<ProductItem>,
    val discount : BigDecimal? = null,
    val priceTotal : BigDecimal,
    val totalNoVat : BigDecimal,
    val totalVat : BigDecimal,
    val usedMaximaMoney : BigDecimal? = null,
    val receivedMaximaMoney : BigDecimal? = null,
    val balanceMaximaMoney : BigDecimal? = null,
    val loyaltyCardDiscount : BigDecimal?,
    val paymentTypes : List<ReceiptPaymentType>?,
    val gifts : List<String>,
    val taxes : List<Tax>,
    val cardNo : String,
    val receiptId : String?,
    val maximaCard : String?,
    val paymentDate : Date,
    val uniqueCashierNo : String = "",
    val posId : Int = 0,
    val caption : String = "",
    val footer : String = "",
    var texts : Texts = Texts("", emptyList(),"", ""),
    val nr : String = "",
    val invnr : String = "",
    val cashier : String = "",
    val fiscalNo : String = "",
    val vatId : String = "",
    @SerializedName(alternate = ["textDiscounts"], value = "discountsList")
    val textDiscounts : List<TextDiscount> = emptyList(),
    val receiptTotal : BigDecimal?,
    val totalReceiptDiscount : BigDecimal?,
    val rcpDiscounts : List<RcpDiscount>?,
    val customText : String = "",
    val mp : MP?,
    val payments : Payments
){
    data class Texts(
        val mobAppText : String?,
        val discountsInfo : List<String>,
        val ageVerificationText : String?,
        val amountToReturnText : String?
    )
    data class TextDiscount (
        val text : String,
        val sum: String
    )
    data class RcpDiscount (
        val id : String,
        val name : String?,
        val discount : BigDecimal,
        val vatLetter : String?
    )
    data class MP (
        val getForRcp : NameAmount?,
        val spentForRcp : NameAmount?,
        val balance : NameAmount?
    )
    data class NameAmount (
        val name : String,
        val amount : BigDecimal

    )
    /**
     * Cash, non-cash and change come from the capitalized JSON keys SumCash, SumNonCash and
     * CashChange; each defaults to null when built in Kotlin.
     */
    data class Payments (
        val total : BigDecimal? = null,
        @SerializedName("SumCash") val sumCash: BigDecimal? = null,
        @SerializedName("SumNonCash") val sumNonCash: BigDecimal? = null,
        @SerializedName("CashChange") val cashChange: BigDecimal? = null
    )
}
