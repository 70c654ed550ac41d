/*
 * Gson payload that pairs two strings under the JSON keys oldPin and pin.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
data class ChangePinRequest(
    @SerializedName("oldPin")
    val oldPin: String,
    @SerializedName("pin")
    val pin: String
)
