/*
 * Request body that Gson serializes as selectorValue and code, both non-null strings.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName

data class LeaveLoyaltyRequest(
    @SerializedName("selectorValue")
    val selectorValue: String,
    @SerializedName("code")
    val code: String
)
