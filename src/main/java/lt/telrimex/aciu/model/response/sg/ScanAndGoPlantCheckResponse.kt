/*
 * Gson model that holds the boolean "isSamePlant" flag from a plant check reply.
 */
package lt.telrimex.aciu.model.response.sg

import com.google.gson.annotations.SerializedName

data class ScanAndGoPlantCheckResponse(
    @SerializedName("isSamePlant")
    val isSamePlant: Boolean
)
