/*
 * Result of a game play: the offers list plus an isActivated flag, read by Gson from the matching
 * JSON keys.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.OfferInfo

data class GamePlayResponse(
    @SerializedName("offers")
    val offers: ArrayList<OfferInfo>,
    @SerializedName("isActivated")
    val isActivated: Boolean = false
)
