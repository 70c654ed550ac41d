/*
 * Immutable value types describing a scan-and-go cart: the cart holds its items, discounts and VAT
 * lines, and each item wraps the article it was scanned from. Money and quantities use BigDecimal
 * throughout.
 */
package lt.telrimex.aciu.model.sg

import java.math.BigDecimal
import java.util.Date

/**
 * Cart totals are stored as supplied, not computed from items. Every field has a default, so a
 * no-argument call yields an empty cart with zero totals.
 */
data class ScanAndGoCart(
    val id: Int = 0,
    val discounts: List<Discount> = emptyList(),
    val items: List<Item> = emptyList(),
    val status: Int = 0,
    val totalDiscount: BigDecimal = BigDecimal.ZERO,
    val totalPrice: BigDecimal = BigDecimal.ZERO,
    val vats: List<Vat> = emptyList()
) {
    /**
     * No field has a default, so every value must be given.
     */
    data class Discount(
        val id: Int,
        val name: String,
        val discountAmountPerQuantity: BigDecimal,
        val parentItems: List<Int>,
        val quantity: BigDecimal,
        val type: Int
    )

    /**
     * Only article lacks a default, so it is always required. Deposit fields and vats are
     * nullable, so an absent value stays distinct from zero or an empty list.
     */
    data class Item(
        val id: Int = 0,
        val accuracy: Int? = null,
        val article: Article,
        val depositAmount: BigDecimal? = null,
        val depositName: String = "",
        val depositPrice: BigDecimal? = null,
        val depositQuantity: BigDecimal? = null,
        val name: String = "",
        val quantity: BigDecimal = BigDecimal.ZERO,
        val totalPrice: BigDecimal = BigDecimal.ZERO,
        val vats: List<Vat>? = null
    ) {
        /**
         * Here quantity defaults to ONE, while Item.quantity defaults to ZERO.
         */
        data class Article(
            val ageRequirement: Int = 0,
            val barcode: String = "",
            val description: String = "",
            val fixedQuantity: Boolean = false,
            val longDescription: String = "",
            val measurementAccuracy: Int = 0,
            val measurementName: String = "",
            val planograms: List<String>? = emptyList(),
            val price: BigDecimal = BigDecimal.ZERO,
            val quantity: BigDecimal = BigDecimal.ONE,
            val securityTagged: Boolean = false,
            val timeRequirement: TimeRequirement? = null
        ) {
            data class TimeRequirement(
                val end: Date?,
                val message: String?,
                val start: Date?
            )
        }
    }

    /**
     * No field has a default, so every value must be given.
     */
    data class Vat(
        val id: Int,
        val description: String,
        val percent: BigDecimal,
        val total: BigDecimal
    )
}
