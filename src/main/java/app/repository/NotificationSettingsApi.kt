/*
 * Declares reading notification settings as a Single response and updating them as a Completable
 * that signals only completion or error.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.request.profile.NotificationSettingsRequest
import lt.telrimex.aciu.model.response.NotificationSettingsResponse

interface NotificationSettingsApi {
    fun updateNotificationSettings(request: NotificationSettingsRequest): Completable
    fun getNotificationSettings(): Single<NotificationSettingsResponse>
}
