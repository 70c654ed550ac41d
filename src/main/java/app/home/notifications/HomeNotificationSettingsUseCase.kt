/*
 * Decides whether the home screen should prompt the user to turn on notifications.
 * shouldModifyNotificationSettings zips four sources: the server's notification settings, the
 * stored last show time, a coroutine check for a pending Scan and Go checkout, and the reminder
 * interval in days. It then checks its gates in order, and any failing source fails the whole
 * Single. It returns true only when the interval has elapsed, no scanner, check-in, shop
 * transaction or checkout is active, and advertising pushes are not yet agreed to.
 */
package app.home.notifications

import logging.Logger
import app.repository.NotificationSettingsApi
import app.repository.ScanAndGoApi
import app.repository.ShopTransactionService
import app.scanner.QRVisibility
import app.state.ActiveStatus
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import lt.telrimex.aciu.model.SettingDomainModel
import lt.telrimex.aciu.model.SettingDomainModel.Name
import lt.telrimex.aciu.model.response.NotificationSettingsResponse
import org.joda.time.DateTime
import settings.SettingsService
import kotlin.time.Duration.Companion.days
import kotlin.time.DurationUnit

class HomeNotificationSettingsUseCase(
    private val notificationSettingsRepository: NotificationSettingsApi,
    private val notificationSettingsDataStore: NotificationSettingsDataStore,
    private val shopRepository: ShopTransactionService,
    private val scanAndGoRepository: ScanAndGoApi,
    private val settingsUseCase: SettingsService,
) {
    /**
     * Fallback interval of 180 days, used when the stored setting is absent or fails to load.
     */
    private fun createDefaultInterval(): SettingDomainModel {
        Logger.log("creating default notification reminder interval")
        return SettingDomainModel(Name.PUSH_NOTIFICATION_REMINDER_INTERVAL, "180")
    }

    /**
     * Emits the interval in days, taking only the first emission; a stored value that is not
     * numeric makes toInt throw and fails the Single.
     */
    private fun getReminderInterval(): Single<Int> =
        settingsUseCase
            .observeStoredSetting(Name.PUSH_NOTIFICATION_REMINDER_INTERVAL)
            .defaultIfEmpty(createDefaultInterval())
            .onErrorReturn { createDefaultInterval() }
            .map { it.value.toInt() }
            .firstOrError()

    /**
     * Wraps the first stored last show time, which is -1 when never saved, as a single value.
     */
    private fun getLastShowTimeState() =
        notificationSettingsDataStore.lastShowTimeFlow
            .map {
                NotificationSettingsShowTime(
                    lastShowTime = it,
                )
            }
            .firstOrError()

    fun shouldModifyNotificationSettings(): Single<Boolean> =
        Single.zip(
            notificationSettingsRepository.getNotificationSettings(),
            getLastShowTimeState(),
            rxSingle { scanAndGoRepository.hasPendingCheckout() },
            getReminderInterval(),
        ) { settings: NotificationSettingsResponse, data: NotificationSettingsShowTime, hasPendingCheckout: Boolean, interval: Int ->
            val timeBetweenDisplays = interval.days.toLong(DurationUnit.MILLISECONDS)
            val now = DateTime.now().millis

            // A lastShowTime of 0 or less, such as the -1 default, means never shown, so the wait
            // is skipped.
            if (data.lastShowTime > 0 && data.lastShowTime + timeBetweenDisplays > now) {
                Logger.log("not showing notification settings, time interval too low")
                false
            } else if (QRVisibility.visible) {
                Logger.log("not showing notification settings, scanner visible")
                false
            } else if (ActiveStatus.active) {
                Logger.log("not showing notification settings, checkin visible")
                false
            } else if (shopRepository.hasPendingTransactions()) {
                Logger.log("not showing notification settings, transaction active")
                false
            } else if (hasPendingCheckout) {
                Logger.log("not showing notification settings, ScanAndGo active")
                false
            } else if (!settings.agreesToAdvPush) {
                Logger.log("should show notification settings")
                true
            } else {
                Logger.log("not showing notification settings, enabled already")
                false
            }
        }

    data class NotificationSettingsShowTime(
        val lastShowTime: Long,
    )
}
