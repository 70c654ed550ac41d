/*
 * Single-field Gson payload that holds one string, mapped to the JSON key cardNoEnd.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
data class DeleteCardRequest(
    @SerializedName("cardNoEnd")
    val cardNoEnd: String
)
