/*
 * Single-field Gson payload that holds one string, mapped to the JSON key barcode.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
data class BarcodeRequest(
    @SerializedName("barcode")
    val barcode: String
)
