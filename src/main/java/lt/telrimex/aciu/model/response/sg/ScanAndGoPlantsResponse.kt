/*
 * Gson wrapper whose "items" JSON array holds the plant entries.
 */
package lt.telrimex.aciu.model.response.sg

import com.google.gson.annotations.SerializedName

data class ScanAndGoPlantsResponse(
    @SerializedName("items")
    val items: List<ScanAndGoPlantResponse>
)
