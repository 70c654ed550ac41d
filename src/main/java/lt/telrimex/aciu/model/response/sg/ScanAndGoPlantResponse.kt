/*
 * Gson model of one plant, read as an element of ScanAndGoPlantsResponse.items and mapped to
 * ScanAndGoPlant.
 */
package lt.telrimex.aciu.model.response.sg

import com.google.gson.annotations.SerializedName

data class ScanAndGoPlantResponse(
    @SerializedName("plantId")
    val plantId: String,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("hasPhysicalScanner")
    val hasPhysicalScanner: Boolean
)
