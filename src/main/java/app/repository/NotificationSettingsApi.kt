package app.repository

import g7.b_2
import g7.r_2
import lt.telrimex.aciu.model.request.profile.NotificationSettingsRequest
import lt.telrimex.aciu.model.response.NotificationSettingsResponse

/**
 * Reading and writing use separate request and response models.
 */
interface NotificationSettingsApi {
    fun updateNotificationSettings(request: NotificationSettingsRequest): b_2
    fun getNotificationSettings(): r_2<NotificationSettingsResponse>
}
