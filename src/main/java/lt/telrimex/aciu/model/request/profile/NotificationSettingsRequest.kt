/*
 * Request body for two push-notification consents, serialized by Gson, where each consent is false
 * unless the caller sets it.
 */
package lt.telrimex.aciu.model.request.profile

import com.google.gson.annotations.SerializedName
import app.marketing.MarketingSettings

data class NotificationSettingsRequest(
    @SerializedName("agreesToInfoPush") val agreesToInfoPush: Boolean = false,
    @SerializedName("agreesToAdvPush") val agreesToAdvPush: Boolean = false,
) {
    companion object {
        /**
         * Builds a request from MarketingSettings by copying both of its consents, unless the
         * caller overrides one; for example, passing agreesToAdvPush = true keeps the stored info
         * consent.
         */
        fun MarketingSettings.toNotificationsSettingsRequest(agreesToInfoPush: Boolean = this.agreesToInfoPush, agreesToAdvPush: Boolean = this.agreesToAdvPush): NotificationSettingsRequest {
            return NotificationSettingsRequest(agreesToInfoPush = agreesToInfoPush, agreesToAdvPush = agreesToAdvPush)
        }
    }

}
