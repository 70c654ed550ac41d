package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName
/**
 * Response from the card block check endpoint
 * @property isBlocked true when the card is blocked
 */
data class CheckCardBlockResponse(
    @SerializedName("blocked")
    val isBlocked: Boolean
)
