/*
 * Gson model for the reply to a card-adding status check: the "state" JSON string picks one of
 * five enum constants through each constant's @SerializedName value.
 */
package lt.telrimex.aciu.model.response.cardv2

import com.google.gson.annotations.SerializedName

data class CardAddStatusResponse(
    @SerializedName("state")
    val state: CardAddStatusState
) {
    /**
     * A state string that matches none of these names reads as null through Gson's enum adapter.
     */
    enum class CardAddStatusState {
        @SerializedName("waiting_for_cc_details")
        WAITING_FOR_CC_DETAILS,

        @SerializedName("waiting_for_3ds")
        WAITING_FOR_3DS,

        @SerializedName("processing_3ds")
        PROCESSING_3DS,

        @SerializedName("failed")
        FAILED,

        @SerializedName("completed")
        COMPLETED
    }
}
