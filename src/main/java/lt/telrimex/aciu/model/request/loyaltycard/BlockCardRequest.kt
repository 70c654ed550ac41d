/*
 * Request body that Gson serializes to JSON, holding a block flag, a selector value and a code.
 */
package lt.telrimex.aciu.model.request.loyaltycard

import com.google.gson.annotations.SerializedName
data class BlockCardRequest(
    @SerializedName("blockCard") val blockCard: Boolean,
    @SerializedName("selectorValue") val selectorValue: String,
    @SerializedName("code") val code: String
)
