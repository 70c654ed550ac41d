/*
 * Single-field Gson payload that carries one string under the JSON key voucherId.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
data class AddVoucherRequest(
    @SerializedName("voucherId")
    val voucherId: String,
)
