/*
 * Holds one trip as Gson reads it from JSON, each field bound to its key; the mapper in
 * ScanAndGoTripResponseKt turns it into the stored ScanAndGoTrip.
 */
package lt.telrimex.aciu.model.response.sg

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ScanAndGoTripResponse(
    @SerializedName("cartId") val cartId: Int,
    @SerializedName("createdAt") val createdAt: Date,
    @SerializedName("loyaltyCardNo") val loyaltyCardNo: String,
    @SerializedName("plantId") val plantId: String,
    @SerializedName("plantUuid") val plantUuid: String,
    @SerializedName("resumed") val resumed: Boolean,
    @SerializedName("status") val status: TripStatusResponse?,
    @SerializedName("updatedAt") val updatedAt: Date,
    @SerializedName("uuid") val uuid: String
)
