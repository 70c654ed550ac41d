/*
 * Lists the two answers to an announcement, which Gson maps from lowercase strings.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName

enum class AnnouncementAction {
    @SerializedName("accept")
    ACCEPT,

    @SerializedName("decline")
    DECLINE
}
