/*
 * Gson response holding one boolean read from the "activated" JSON key.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName
data class ActivateOffersResponse(
    @SerializedName("activated")
    val activated: Boolean
)
