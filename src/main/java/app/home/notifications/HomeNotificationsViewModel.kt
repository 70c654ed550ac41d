/*
 * Loads two push-notification preferences from a repository when the ViewModel is created, lets
 * the screen change them in state, and saves them back only after checking system notification
 * permission. The two flags live in HomeNotificationViewState, while one-off events (progress,
 * success, error and permission prompts) are sent as Effect values through setEffect. Every
 * repository call is an Rx subscription held in one shared CompositeDisposable, which is cleared
 * in onCleared. onStart separately records the last show time through a coroutine.
 */
package app.home.notifications

import androidx.lifecycle.viewModelScope
import app.injection.BaseViewModel
import logging.Logger.AppLogger
import app.network.ErrorMessageResolver
import app.network2.toDeferredSingle
import app.repository.NotificationSettingsApi
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import lt.telrimex.aciu.model.request.profile.NotificationSettingsRequest
import notification.NotificationPermissionChecker
import org.joda.time.DateTime

class HomeNotificationsViewModel(
    private val appNotificationsUseCase: NotificationPermissionChecker,
    private val notificationSettingsRepository: NotificationSettingsApi,
    private val notificationSettingsDataStore: NotificationSettingsDataStore,
    private val errorHandler: ErrorMessageResolver
) : BaseViewModel<HomeNotificationViewState, HomeNotificationsViewModel.Effect>() {

    /**
     * Holds the initial fetch and every save subscription so that onCleared can dispose of all of
     * them at once.
     */
    private val disposables = CompositeDisposable()

    init {
        // Runs once per ViewModel instance, so the settings are fetched again only when a new
        // ViewModel is created.
        disposables.add(
            notificationSettingsRepository
                .getNotificationSettings()
                .doOnSubscribe { showProgress() }
                .subscribe({
                    hideProgress()
                    // Overwrites both flags with the server values, replacing the false defaults
                    // from createInitialState.
                    updateState {
                        copy(pushPersonal = it.agreesToAdvPush, pushInfo = it.agreesToInfoPush)
                    }
                }, {
                    AppLogger.e(it)
                    val message = errorHandler.getErrorMessage(it)
                    setEffect { Effect.ErrorEffect(Pair(it, message)) }
                })
        )
    }

    /**
     * Each call adds a new subscription, so repeated saves can be in flight together.
     */
    private fun saveSettings(pushPersonal: Boolean, pushInfo: Boolean) {
        disposables.add(
            notificationSettingsRepository
                .updateNotificationSettings(
                    NotificationSettingsRequest(
                        agreesToInfoPush = pushInfo,
                        agreesToAdvPush = pushPersonal
                    )
                )
                .doOnSubscribe { showProgress() }
                .subscribe({ onSaveComplete() }, {
                    AppLogger.e(it)
                    val message = errorHandler.getErrorMessage(it)
                    setEffect { Effect.ErrorEffect(Pair(it, message)) }
                })
        )
    }

    private fun onSaveComplete() {
        hideProgress()
        showSuccess()
    }

    private fun hideProgress() {
        setEffect { Effect.HideProgressEffect }
    }

    private fun showSuccess() {
        setEffect { Effect.SuccessEffect }
    }

    private fun showProgress() {
        setEffect { Effect.ShowProgressEffect }
    }

    /**
     * Turning everything off skips the permission checks. Otherwise a denied permission takes
     * priority over disabled notifications. For example, (true, false) with the permission not
     * denied but notifications disabled emits NeedChangeSettingsEffect and saves nothing.
     */
    fun updatePushSettings(pushPersonal: Boolean, pushInfo: Boolean) {
        if (!pushPersonal && !pushInfo) {
            saveSettings(false, false)
        } else {
            if (appNotificationsUseCase.isPostPermissionDenied()) {
                setEffect { Effect.NeedPermissionsEffect }
            } else {
                if (appNotificationsUseCase.areNotificationsEnabled()) {
                    saveSettings(pushPersonal, pushInfo)
                } else {
                    setEffect { Effect.NeedChangeSettingsEffect }
                }
            }
        }
    }

    fun setPersonalPush(checked: Boolean) {
        updateState { copy(pushInfo = checked) }
    }

    fun setInfoPush(checked: Boolean) {
        updateState { copy(pushPersonal = checked) }
    }

    fun dismiss() {
        setEffect { Effect.DismissEffect }
    }

    // Remembers when the notification settings screen was last shown.
    fun onStart() {
        // The coroutine is cancelled when the ViewModel is cleared, since it runs in
        // viewModelScope.
        viewModelScope.launch {
            notificationSettingsDataStore
                .saveLastShowTime(DateTime.now().millis)
                .toDeferredSingle(this)
                .await()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes the pending subscriptions but keeps the container usable, unlike
        // dispose().
        disposables.clear()
    }

    /**
     * Each effect is a one-off event for the view, and ErrorEffect pairs the throwable with its
     * resolved message.
     */
    sealed class Effect {
        data object ShowProgressEffect : Effect()
        data object HideProgressEffect : Effect()
        data object NeedPermissionsEffect : Effect()
        data object NeedChangeSettingsEffect : Effect()
        data object SuccessEffect : Effect()
        class ErrorEffect(val error: Pair<Throwable, String>) : Effect()
        data object DismissEffect : Effect()
    }

    /**
     * The button starts enabled, and both flags stay false until the fetch started in init
     * succeeds.
     */
    override fun createInitialState(): HomeNotificationViewState =
        HomeNotificationViewState(pushInfo = false, pushPersonal = false, enabledButton = true)
}
