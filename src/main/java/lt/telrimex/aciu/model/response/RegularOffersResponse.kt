/*
 * Holds a list of offers and a flag, read from the JSON key nextPage, for whether another page
 * follows.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.OfferInfo

data class RegularOffersResponse(
	@SerializedName("offers")
	val offers: List<OfferInfo>,
	@SerializedName("nextPage")
	val isNextPage: Boolean
)
