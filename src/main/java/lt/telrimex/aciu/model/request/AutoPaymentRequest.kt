/*
 * Single-field Gson payload that holds one string, mapped to the JSON key cardNo.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
data class AutoPaymentRequest(
    @SerializedName("cardNo")
    val cardNo: String
)
