/*
 * Card submission body: Gson writes the API username, the nested card fields, a nonce, a
 * token-consent flag and a Date timestamp whose text format follows the Gson instance's date
 * settings.
 */
package lt.telrimex.aciu.model.request.cardv2

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CardDetailsRequest(
    @SerializedName("api_username") val apiUsername: String,
    @SerializedName("cc_details") val card: PaymentCard,
    @SerializedName("nonce") val nonce: String,
    @SerializedName("token_consented") val tokenConsented: Boolean,
    @SerializedName("timestamp") val timestamp: Date
) {
    /**
     * All card fields are strings, so month and year keep any leading zeros the caller gives.
     */
    data class PaymentCard(
        @SerializedName("cc_number") val number: String,
        @SerializedName("month") val month: String,
        @SerializedName("year") val year: String,
        @SerializedName("cvc") val ccCVC: String,
        @SerializedName("holder_name") val holderName: String
    )
}
