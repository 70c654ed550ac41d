/*
 * Backs the onboarding notification-preferences screen: the two push toggles start from the values
 * in OnboardingSession and are mirrored into the settings LiveData as the user flips them. On
 * save, the choice is checked against the app's post-notification permission and the system
 * notification setting, and the code either emits an effect asking the UI to resolve one of those
 * or sends the preferences to the settings API. A successful save publishes the next onboarding
 * step on the navigation channel. Progress and errors reach the UI as one-shot effects.
 */
package lt.telrimex.aciu.features.onboarding.notifications

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.notifications.NotificationSettingsDataStore
import app.network.ErrorMessageResolver
import app.network2.toDeferredSingle
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.NotificationSettingsApi
import event.SingleLiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import logging.Logger
import lt.telrimex.aciu.model.request.profile.NotificationSettingsRequest
import notification.NotificationPermissionChecker
import notification.NotificationViewState
import org.joda.time.DateTime

class NotificationsViewModel(
    private val appNotificationsUseCase: NotificationPermissionChecker,
    private val notificationSettingsRepository: NotificationSettingsApi,
    private val notificationSettingsDataStore: NotificationSettingsDataStore,
    private val errorHandler: ErrorMessageResolver,
    app: Application
) : AndroidViewModel(app) {
    /**
     * One-shot signals for the UI. Permission and settings effects carry no data; the error effect
     * pairs the throwable with its resolved display message.
     */
    sealed class Effect {
        class ProgressEffect(val progress: Boolean) : Effect()
        data object NeedPermissionsEffect : Effect()
        data object NeedChangeSettingsEffect : Effect()
        class ErrorEffect(val error: Pair<Throwable, String>) : Effect()
    }

    /**
     * Holds the save subscriptions so that onCleared can dispose them when the ViewModel ends.
     */
    private val disposables = CompositeDisposable()
    private val effectsChannel by lazy { SingleLiveEvent<Effect>() }
    private val navigationChannel by lazy { SingleLiveEvent<OnboardingStep?>(null) }
    private val settingsState by lazy { MutableLiveData<NotificationViewState?>(null) }

    /**
     * The button starts enabled, so saving the session's stored choice works without touching a
     * toggle.
     */
    init {
        settingsState.value = NotificationViewState(
            pushPersonal = OnboardingSession.session.pushPersonal,
            pushInfo = OnboardingSession.session.pushInfo,
            enabledButton = true
        )
    }

    /**
     * The personal flag goes to agreesToAdvPush and the info flag to agreesToInfoPush. Progress is
     * shown on subscribe and hidden on either outcome before the result is handled.
     */
    private fun saveSettings(
        pushPersonal: Boolean,
        pushInfo: Boolean
    ) {
        disposables.add(
            notificationSettingsRepository.updateNotificationSettings(
                request = NotificationSettingsRequest(
                    agreesToInfoPush = pushInfo,
                    agreesToAdvPush = pushPersonal
                )
            )
                .doOnSubscribe { effectsChannel.value = Effect.ProgressEffect(true) }
                .subscribe({
                    effectsChannel.value = Effect.ProgressEffect(false)
                    // Only a successful save advances navigation. On failure the user stays on
                    // this screen with an error effect.
                    resetNavigation()
                }, {
                    Logger.logError(it)
                    effectsChannel.value = Effect.ProgressEffect(false)
                    val error = errorHandler.getErrorMessage(it)
                    effectsChannel.value = Effect.ErrorEffect(it to error)
                })
        )
    }

    val effects: LiveData<Effect> get() = effectsChannel
    val settings: LiveData<NotificationViewState?> get() = settingsState
    val navigationEvents: SingleLiveEvent<OnboardingStep?> get() = navigationChannel


    /**
     * Asks OnboardingQueue for the step after SecondaryStep and publishes it. onNavigationHandled
     * calls this too, so the same next step is emitted again instead of being cleared.
     */
    private fun resetNavigation() {
        this.navigationChannel.value = OnboardingQueue.nextStep(OnboardingStep.SecondaryStep)
    }

    /**
     * Turning both toggles off is checked first, so declining needs no permission or settings
     * check. For example, (false, false) saves false/false directly. (true, false) with the
     * permission denied emits NeedPermissionsEffect and saves nothing.
     */
    fun onSaveClicked(isPushPersonal: Boolean, isPushInfo: Boolean) {
        val isNotificationsDisabled = !isPushPersonal && !isPushInfo
        when {
            isNotificationsDisabled -> saveSettings(
                pushPersonal = false,
                pushInfo = false
            )
            appNotificationsUseCase.isPostPermissionDenied() -> effectsChannel.value = Effect.NeedPermissionsEffect
            !appNotificationsUseCase.areNotificationsEnabled() -> effectsChannel.value = Effect.NeedChangeSettingsEffect
            else -> saveSettings(
                pushPersonal = isPushPersonal,
                pushInfo = isPushInfo
            )
        }
    }

    /**
     * Keeps the current personal flag, falling back to false if no state is set yet.
     */
    fun onPushInfoChanged(pushInfo: Boolean) {
        settingsState.value = NotificationViewState(
            pushPersonal = settingsState.value?.pushPersonal?: false,
            pushInfo = pushInfo,
            enabledButton = true
        )
    }

    fun onPushPersonalChanged(pushPersonalNotifChecked: Boolean) {
        settingsState.value = NotificationViewState(
            pushPersonal = pushPersonalNotifChecked,
            pushInfo = settings.value?.pushInfo?: false,
            enabledButton = true
        )
    }

    fun onNavigationHandled() = resetNavigation()

    /**
     * Records the current epoch millis as the last show time. Running in viewModelScope means the
     * write is cancelled if the ViewModel is cleared first.
     */
    fun onStart() {
        viewModelScope.launch {
            notificationSettingsDataStore.saveLastShowTime(DateTime.now().millis).toDeferredSingle(this).await()
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
