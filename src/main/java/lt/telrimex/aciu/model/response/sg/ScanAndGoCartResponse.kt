/*
 * Models the JSON body of a scan-and-go cart reply as nested immutable data classes that Gson
 * fills by reflection, with each @SerializedName tying a property to its JSON key so Kotlin names
 * can change without changing the wire format. The cart holds discount, item and VAT lists, and
 * each item nests an article that may nest a time requirement. VAT entries reuse one type at both
 * cart and item level. Money and quantities are BigDecimal, which Gson reads from the JSON number
 * text without going through double.
 */
package lt.telrimex.aciu.model.response.sg

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

/**
 * Gson can build these objects without calling the constructor, so a property typed non-null may
 * still hold null when its key is missing from the JSON.
 */
data class ScanAndGoCartResponse(
    @SerializedName("discounts")
    val discounts: List<DiscountResponse>,
    @SerializedName("id")
    val id: Int,
    @SerializedName("items")
    val items: List<ItemResponse>,
    @SerializedName("status")
    val status: Int,
    @SerializedName("totalDiscount")
    val totalDiscount: BigDecimal,
    @SerializedName("totalPrice")
    val totalPrice: BigDecimal,
    @SerializedName("vats")
    val vats: List<VatResponse>
) {
    data class DiscountResponse(
        @SerializedName("discountAmountPerQuantity")
        val discountAmountPerQuantity: BigDecimal,
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("parentItems")
        val parentItems: List<Int>,
        @SerializedName("quantity")
        val quantity: BigDecimal,
        @SerializedName("type")
        val type: Int
    )

    /**
     * Unlike the cart-level list, vats is nullable here, so callers must handle an item with no
     * VAT breakdown; each deposit field is likewise nullable on its own.
     */
    data class ItemResponse(
        @SerializedName("accuracy")
        val accuracy: Int?,
        @SerializedName("article")
        val article: ArticleResponse,
        @SerializedName("depositAmount")
        val depositAmount: BigDecimal?,
        @SerializedName("depositName")
        val depositName: String?,
        @SerializedName("depositPrice")
        val depositPrice: BigDecimal?,
        @SerializedName("depositQuantity")
        val depositQuantity: BigDecimal?,
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String?,
        @SerializedName("quantity")
        val quantity: BigDecimal,
        @SerializedName("totalPrice")
        val totalPrice: BigDecimal,
        @SerializedName("vats")
        val vats: List<VatResponse>?
    ) {
        /**
         * fixedQuantity and ageRequirement compile to primitive fields, so a missing key leaves
         * false or 0 rather than null when Gson skips the constructor.
         */
        data class ArticleResponse(
            @SerializedName("ageRequirement")
            val ageRequirement: Int,
            @SerializedName("barcode")
            val barcode: String,
            @SerializedName("description")
            val description: String,
            @SerializedName("fixedQuantity")
            val fixedQuantity: Boolean,
            @SerializedName("longDescription")
            val longDescription: String?,
            @SerializedName("measurementAccuracy")
            val measurementAccuracy: Int?,
            @SerializedName("measurementName")
            val measurementName: String?,
            @SerializedName("planograms")
            val planograms: List<String>?,
            @SerializedName("price")
            val price: BigDecimal,
            @SerializedName("quantity")
            val quantity: BigDecimal,
            @SerializedName("securityTagged")
            val securityTagged: Boolean?,
            @SerializedName("timeRequirement")
            val timeRequirement: TimeRequirementResponse?
        ) {
            /**
             * start and end are nullable independently, and their text is parsed with whatever
             * Date format the Gson instance is configured with.
             */
            data class TimeRequirementResponse(
                @SerializedName("end")
                val end: Date?,
                @SerializedName("message")
                val message: String?,
                @SerializedName("start")
                val start: Date?
            )
        }
    }

    /**
     * Data class equality uses BigDecimal.equals, which also compares scale, so a percent of 1.0
     * and one of 1.00 make unequal instances; use compareTo for numeric checks.
     */
    data class VatResponse(
        @SerializedName("description")
        val description: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("percent")
        val percent: BigDecimal,
        @SerializedName("total")
        val total: BigDecimal
    )
}
