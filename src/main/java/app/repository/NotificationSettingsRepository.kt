package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import g7.b_2
import g7.r_2
import lt.telrimex.aciu.model.request.profile.NotificationSettingsRequest
import lt.telrimex.aciu.model.response.NotificationSettingsResponse
import scheduler.SchedulerProvider

class NotificationSettingsRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider), NotificationSettingsApi {

    /**
     * This only attaches the shared scheduler transformer. No settings are stored locally.
     */
    override fun getNotificationSettings(): r_2<NotificationSettingsResponse> {
        return this.api.getNotificationSettings().e(this.schedulerProvider.maybeTransformer())
    }

    /**
     * The request is sent as given, and no local copy of the settings is kept.
     */
    override fun updateNotificationSettings(request: NotificationSettingsRequest): b_2 {
        return this.api.updateNotificationSettings(request).h(this.schedulerProvider.completableTransformer())
    }
}
