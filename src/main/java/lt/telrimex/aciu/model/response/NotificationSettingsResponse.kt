/*
 * Holds the two push notification opt-ins, info and advertising, both false when built without
 * arguments.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName

data class NotificationSettingsResponse(
        @SerializedName("agreesToInfoPush")
        val agreesToInfoPush : Boolean = false,
        @SerializedName("agreesToAdvPush")
        val agreesToAdvPush : Boolean = false
)
