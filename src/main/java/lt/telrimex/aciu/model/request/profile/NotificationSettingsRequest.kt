package lt.telrimex.aciu.model.request.profile

import E5.c_2
import app.marketing.MarketingSettings

data class NotificationSettingsRequest(
    @c_2("agreesToInfoPush") val agreesToInfoPush: Boolean = false,
    @c_2("agreesToAdvPush") val agreesToAdvPush: Boolean = false,
) {
    companion object {
        /**
         * Each flag defaults to the receiver's current value, so a caller passes only the flag it
         * changes.
         */
        fun MarketingSettings.toNotificationsSettingsRequest(agreesToInfoPush: Boolean = this.agreesToInfoPush, agreesToAdvPush: Boolean = this.agreesToAdvPush): NotificationSettingsRequest {
            return NotificationSettingsRequest(agreesToInfoPush = agreesToInfoPush, agreesToAdvPush = agreesToAdvPush)
        }
    }

}
