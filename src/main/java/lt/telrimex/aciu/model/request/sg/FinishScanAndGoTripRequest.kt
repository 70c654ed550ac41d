/*
 * Gson request body holding one barcode string, serialized under "barcode".
 */
package lt.telrimex.aciu.model.request.sg

import com.google.gson.annotations.SerializedName
data class FinishScanAndGoTripRequest(
    @SerializedName("barcode")
    val barcode: String
)
