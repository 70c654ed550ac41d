/*
 * Wraps the list of offers read by Gson from the offers key.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.OfferInfo

data class OffersResponse(
    @SerializedName("offers")
    var offers: List<OfferInfo>
)
