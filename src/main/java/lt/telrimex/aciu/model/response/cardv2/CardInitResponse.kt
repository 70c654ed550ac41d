/*
 * Gson model for the reply that starts adding a card, holding the session identifiers, the two
 * URLs and the access credentials.
 */
package lt.telrimex.aciu.model.response.cardv2

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String, and each JSON key equals its Kotlin property name.
 */
data class CardInitResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("cardDetailsUrl")
    val cardDetailsUrl: String,
    @SerializedName("paymentUrl")
    val paymentUrl: String,
    @SerializedName("apiUsername")
    val apiUsername: String,
    @SerializedName("mobileAccessToken")
    val mobileAccessToken: String,
    @SerializedName("status")
    val status: String
)
