/*
 * Gson request body whose only field is a barcode string.
 */
package lt.telrimex.aciu.model.request.sg

import com.google.gson.annotations.SerializedName
data class ScanAndGoAddToCartRequest(
    @SerializedName("barcode")
    val barcode: String
)
