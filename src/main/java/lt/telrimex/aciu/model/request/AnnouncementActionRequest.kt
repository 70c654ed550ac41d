/*
 * Gson payload that wraps one AnnouncementAction value, written under the JSON key action.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.AnnouncementAction

data class AnnouncementActionRequest(
    @SerializedName("action")
    val action: AnnouncementAction
)
