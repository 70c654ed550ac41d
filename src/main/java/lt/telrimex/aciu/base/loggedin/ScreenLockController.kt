/*
 * Decides whether the app should lock when it returns to the foreground, using two signals: a
 * screen-off followed by a screen-on seen through ScreenStateReceiver, and the time since the
 * process last stopped. The constructor subscribes to the process lifecycle and registers the
 * receiver, so an instance starts tracking as soon as it is built. onMoveToBackground stores the
 * pause time in AccountStore on every process stop, and shouldLockApp later reads it together with
 * the threshold setting. The deviceWasLocked flag is shared between the receiver callbacks and
 * shouldLockApp, which clears it when it locks for that reason.
 */
package lt.telrimex.aciu.base.loggedin

import app.auth2.AccountStore
import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.SettingDomainModel
import timber.log.Timber
import settings.SettingsService
import java.util.concurrent.TimeUnit

class ScreenLockController(
        app: Application,
        private val accountHelper: AccountStore,
        private val settingsUseCase: SettingsService,
        private val keyguardManager: KeyguardManager,
        screenBroadcastReceiver: ScreenStateReceiver
) : LifecycleObserver {

    /**
     * Set by a screen-on that followed a screen-off; it is reset only when shouldLockApp locks for
     * that reason, so it stays set while locking is disabled.
     */
    private var deviceWasLocked = false
    private var lastScreenOffResult = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        val bFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
        bFilter.addAction(Intent.ACTION_SCREEN_OFF)

        screenBroadcastReceiver.onScreenOff = {
            Timber.i("lastScreenOffResult changed to true")
            lastScreenOffResult = true
        }

        screenBroadcastReceiver.onScreenOn = {
            if(lastScreenOffResult) {
                //Ignore a screen on that was not preceded by a screen off
                Timber.i("deviceWasLocked changed to true")
                deviceWasLocked = true
            }
            lastScreenOffResult = false
        }

        app.registerReceiver(screenBroadcastReceiver, bFilter)
    }

    fun shouldLockApp(currentTime: Long): Single<Boolean> {
        // The threshold is in seconds, held as a string; 120 is used when the setting errors, does
        // not arrive within 500 ms, or completes empty.
        val defaultSetting = SettingDomainModel(SettingDomainModel.Name.PIN_SHOW_THRESHOLD,
                "120")

        // Falls back to the default threshold setting
        val pinShowThreshold = settingsUseCase.observeSetting(SettingDomainModel.Name.PIN_SHOW_THRESHOLD)
                .timeout(500, TimeUnit.MILLISECONDS)
                .onErrorReturnItem(defaultSetting)
                .defaultIfEmpty(defaultSetting)
                .firstOrError()

        return pinShowThreshold.map {
            val lockEnabled = accountHelper.getPin() != null && accountHelper.isPinEnabledOnStart()

            // A non-numeric value throws in toLong, which fails the returned Single.
            val hideThreshold = TimeUnit.SECONDS.toMillis(it.value.toLong())
            val pauseTime = accountHelper.getPauseTime()
            // The lock time counts as passed when no pause time is stored (0) or the threshold has
            // been exceeded, e.g. threshold 120 s, pause at 1,000,000 ms, now 1,121,000 ms:
            // 121,000 > 120,000, so true.
            val isLockTimePassed = !(pauseTime != 0L && currentTime - pauseTime <= hideThreshold)

            if(lockEnabled) {
                // The screen-lock path counts only when the keyguard is secure; clearing the flag
                // makes one screen off/on cycle cause one lock.
                if (keyguardManager.isKeyguardSecure && deviceWasLocked) {
                    Timber.i("should lock because device has protection and was locked")
                    deviceWasLocked = false
                    return@map true
                } else if (isLockTimePassed) {
                    Timber.i("should lock because PIN threshold time reached: %d, current time %d, pause time: %d",
                        hideThreshold, currentTime, pauseTime)
                    return@map true
                }
            }

            Timber.i("App will not be locked: lockEnabled=%b, deviceWasLocked=%b, isLockTimePassed=%b",
                lockEnabled, deviceWasLocked, isLockTimePassed)

            return@map false
        }
    }

    /**
     * Runs on process ON_STOP, not per activity, so moving between screens inside the app leaves
     * the pause time alone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        val pauseTime = System.currentTimeMillis()
        Timber.i("onMoveToBackground, pause time: %d", pauseTime)
        accountHelper.setPauseTime(pauseTime)
    }

    companion object
}
