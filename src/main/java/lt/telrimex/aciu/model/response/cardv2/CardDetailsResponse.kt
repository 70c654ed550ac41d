/*
 * Gson model for the card payment reply: the "payment_state" JSON string selects one of six enum
 * constants by each constant's @SerializedName value.
 */
package lt.telrimex.aciu.model.response.cardv2

import com.google.gson.annotations.SerializedName

data class CardDetailsResponse(
    @SerializedName("payment_state")
    val paymentState: CardDetailsPaymentState
) {
    /**
     * Constant names differ from wire values in one case: WAITING_FOR_3DS is read from
     * "waiting_for_3ds_response".
     */
    enum class CardDetailsPaymentState {
        @SerializedName("initial")
        INITIAL,

        @SerializedName("settled")
        SETTLED,

        @SerializedName("failed")
        FAILED,

        @SerializedName("waiting_for_3ds_response")
        WAITING_FOR_3DS,

        @SerializedName("waiting_for_sca")
        WAITING_FOR_SCA,

        @SerializedName("confirmed_3ds")
        CONFIRMED_3DS
    }
}
