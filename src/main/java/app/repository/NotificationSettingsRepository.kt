/*
 * Implements NotificationSettingsApi by forwarding each call straight to ShopApi with the
 * scheduler provider's transformer composed on. It keeps no state and adds no caching.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.request.profile.NotificationSettingsRequest
import lt.telrimex.aciu.model.response.NotificationSettingsResponse
import app.scheduler.SchedulerProvider

class NotificationSettingsRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider), NotificationSettingsApi {

    override fun getNotificationSettings(): Single<NotificationSettingsResponse> {
        // The server response passes through unchanged. The read uses the Single transformer, and
        // the update uses the completable one.
        return this.api.getNotificationSettings().compose(this.schedulerProvider.singleTransformer())
    }

    override fun updateNotificationSettings(request: NotificationSettingsRequest): Completable {
        return this.api.updateNotificationSettings(request).compose(this.schedulerProvider.completableTransformer())
    }
}
