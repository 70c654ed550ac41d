/*
 * Reads the JSON canPlay flag; a response without it yields false.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
data class GameCanPlayResponse(
    @SerializedName("canPlay")
    val isCanPlay: Boolean = false
)
