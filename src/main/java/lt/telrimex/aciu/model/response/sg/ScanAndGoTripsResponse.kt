/*
 * Wraps the list of trips that Gson reads from the JSON items key.
 */
package lt.telrimex.aciu.model.response.sg

import com.google.gson.annotations.SerializedName

data class ScanAndGoTripsResponse(
    @SerializedName("items") val items: List<ScanAndGoTripResponse>
)
