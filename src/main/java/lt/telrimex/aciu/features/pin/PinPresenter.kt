/*
 * Counts failed PIN entries and locks PIN input for a configured delay once a configured number of
 * failures is reached. The attempt count and last-failure time live in fields whose public setters
 * write through to AccountStore, and loadPinState copies the stored values back, so it should run
 * before the first check. onPinFailed and onPinEntered both go through startAttemptsTimer. It
 * reads both limits from SettingsService, then reports the attempts left, re-enables input, or
 * hands off to the one-second countdown built by startBlockTimer. dispose cancels both timer
 * subscriptions.
 */
package lt.telrimex.aciu.features.pin

import android.content.Context
import app.auth2.AccountStore
import androidx.annotation.StringRes
import app.network.ErrorMessageResolver
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import lt.telrimex.app.R
import timber.log.Timber
import settings.SettingsService
import java.util.concurrent.TimeUnit

class PinPresenter(
  private val context: Context,
  private val accountHelper: AccountStore,
  private val settingsUseCase: SettingsService,
  private val errorHandler: ErrorMessageResolver,
  private val schedulerProvider: SchedulerProvider,
) {
  private var pinEnterAttempts = 0
  private var pinEnterLastAttemptMillis: Long = 0
  /**
   * Null until setViewCallbacks runs; every view call uses ?. so updates are dropped while no view
   * is attached.
   */
  private var viewCallbacks: PinViewCallbacks? = null
  /**
   * Each timer is kept so that starting a new one can dispose the previous one, and dispose can
   * cancel both.
   */
  private var attemptsTimerSubscription: Disposable? = null
  private var blockTimerSubscription: Disposable? = null

  var pinEnterAttempt: Int
    get() = pinEnterAttempts
    set(pinEnterAttempt) {
      Timber.d("pinEnterAttempt: %s", pinEnterAttempt)
      pinEnterAttempts = pinEnterAttempt
      accountHelper.pinEnterAttempt = pinEnterAttempt
    }

  var pinEnterLastAttempt: Long
    get() = pinEnterLastAttemptMillis
    set(pinEnterLastAttempt) {
      pinEnterLastAttemptMillis = pinEnterLastAttempt
      accountHelper.pinEnterLastAttempt = pinEnterLastAttempt
    }

  fun loadPinState() {
    pinEnterAttempts = accountHelper.pinEnterAttempt
    pinEnterLastAttemptMillis = accountHelper.pinEnterLastAttempt
  }

  fun onPinFailed() {
    pinEnterAttempt = pinEnterAttempts + 1
    pinEnterLastAttempt = System.currentTimeMillis()
    startAttemptsTimer(System.currentTimeMillis(), true)
  }

  fun onPinEntered() {
    startAttemptsTimer(System.currentTimeMillis(), false)
  }

  /**
   * Seconds until the block lifts, measured from the last failure plus the configured delay. For
   * example, a last failure at 1,000,000 ms, a delay of 300,000 ms and a current time of 1,100,000
   * ms give 200. The result turns negative once the delay has passed, and the Long division
   * truncates toward zero, so 999 ms left reads as 0.
   */
  fun getRemainingBlockedTime(currentTime: Long): Single<Int> {
    return settingsUseCase.getPinBlockDelayMillis()
      .map { (pinEnterLastAttemptMillis + it - currentTime) / 1000 }
      .map { it.toInt() }
  }

  fun isPinBlocked(currentTime: Long): Single<Boolean> {
    return Single
      .zip(
        settingsUseCase.getPinAttemptsTillBlock(), getRemainingBlockedTime(currentTime),
        { pinEnterAttemptsTillBlock: Int, remainingBlockedTimeInSeconds: Int ->
          Timber.d(
            "pinEnterAttempt %s, pinEnterAttemptsTillBlock: %s, remainingBlockedTimeInSeconds: %s",
            pinEnterAttempts,
            pinEnterAttemptsTillBlock,
            remainingBlockedTimeInSeconds
          )
          // Blocked only while both hold, so reaching the limit after the delay has passed counts
          // as unblocked.
          pinEnterAttempts >= pinEnterAttemptsTillBlock && remainingBlockedTimeInSeconds > 0
        }
      )
  }

  /**
   * onPinFailed passes true, so a non-blocked result calls onPinEnterFinished; onPinEntered passes
   * false, which instead clears the error when no failures are counted.
   */
  fun startAttemptsTimer(currentTimeMillis: Long, onPinEnter: Boolean) {
    attemptsTimerSubscription?.dispose()
    attemptsTimerSubscription = Single
      .zip(
        settingsUseCase.getPinAttemptsTillBlock(), getRemainingBlockedTime(currentTimeMillis),
        { pinEnterAttemptsTillBlock: Int, remainingBlockedTimeInSeconds: Int ->
          if (pinEnterAttempts >= pinEnterAttemptsTillBlock) {
            // The limit is reached but the delay is over, so the counter is cleared and 0 is
            // emitted, which re-enables input.
            if (remainingBlockedTimeInSeconds <= 0) {
              pinEnterAttempt = 0
              return@zip 0
            }
            return@zip remainingBlockedTimeInSeconds
          }
          val pinAttemptsLeft: Int = pinEnterAttemptsTillBlock - pinEnterAttempts
          // Below the limit: after 2 of 5 failures, for example, the view shows the error and 3
          // attempts left.
          if (pinEnterAttempts > 0) {
            viewCallbacks?.apply {
              showPinError(R.string.pinError)
              showAttemptsLeft(pinAttemptsLeft)
            }
          } else {
            viewCallbacks?.clearPinError()
          }
          return@zip 0
        })
      .doOnSubscribe {
        // Runs on each subscription, so every check also clears failures older than two hours.
        resetPinFailIfExpired(currentTimeMillis)
      }
      .subscribe({ remainingBlockedTimeInSeconds: Int ->
        if (remainingBlockedTimeInSeconds <= 0) {
          viewCallbacks?.enablePinInput()
          if (onPinEnter) {
            viewCallbacks?.onPinEnterFinished()
          } else {
            if (pinEnterAttempts == 0) {
              viewCallbacks?.clearPinError()
            }
          }
        } else {
          // Any earlier countdown is cancelled first, so only one countdown updates the view.
          blockTimerSubscription?.dispose()
          blockTimerSubscription = startBlockTimer(remainingBlockedTimeInSeconds)
        }
      }) { throwable: Throwable ->
        viewCallbacks?.handleError(throwable, errorHandler.getErrorMessage(throwable))
      }
  }

  // Failed attempts are forgotten two hours after the last one.
  private fun resetPinFailIfExpired(currentTime: Long) {
    if (pinEnterLastAttemptMillis > 0) {
      if (pinEnterLastAttemptMillis + TimeUnit.HOURS.toMillis(2) < currentTime) {
        resetPinFail()
      }
    }
  }

  private fun startBlockTimer(remainingBlockedTimeInSeconds: Int): Disposable {
    // Emits remaining, remaining-1 and so on each second; takeUntil passes the first value at or
    // below 0 and then completes, which calls onBlockTimerFinished.
    return Observable.interval(0, 1, TimeUnit.SECONDS)
      .map { aLong: Long -> remainingBlockedTimeInSeconds - aLong }
      .takeUntil { aLong: Long -> aLong <= 0 }
      .observeOn(schedulerProvider.ui())
      .doOnSubscribe {
        viewCallbacks?.disablePinInput()
        viewCallbacks?.showBlockedState()
        viewCallbacks?.showBlockTimerStarted()
      }
      .subscribe({ aLong: Long ->
        var timeSeconds = aLong.toInt()

        // Above a minute the time shows in whole minutes, rounded up: 125 s shows 3 and 61 s shows
        // 2. Exactly 60 s still shows as 60 seconds, because the minutes branch needs timeSeconds
        // above 60.
        if (aLong > 60) {
          timeSeconds = Math.ceil(aLong / 60.0).toInt() * 60
        }

        val timeMinutes = timeSeconds / 60

        if (timeMinutes != 0 && timeSeconds > 60) {
          viewCallbacks?.showBlockTimeText(timeMinutes.toString() + context.getString(R.string.minutesSuffix))
        } else {
          viewCallbacks?.showBlockTimeText(timeSeconds.toString() + context.getString(R.string.secondsSuffix))
        }
      }, { t: Throwable -> Timber.e(t) }, ::onBlockTimerFinished)
  }

  private fun onBlockTimerFinished() {
    // The countdown is over, so the counter is reset and stored, and the next failure counts from
    // one.
    pinEnterAttempt = 0
    viewCallbacks?.apply {
      clearPinError()
      enablePinInput()
      hideBlockTimer()
    }
  }

  fun dispose() {
    disposeSubscriptions()
  }

  private fun disposeSubscriptions() {
    attemptsTimerSubscription?.dispose()
    attemptsTimerSubscription = null

    blockTimerSubscription?.dispose()
    blockTimerSubscription = null
  }

  /**
   * A last-attempt time of 0 also switches off the two-hour expiry check, which skips 0.
   */
  fun resetPinFail() {
    Timber.d("resetPinFail")
    pinEnterAttempt = 0
    pinEnterLastAttempt = 0
  }

  fun setViewCallbacks(viewCallbacks: PinViewCallbacks?) {
    this.viewCallbacks = viewCallbacks
  }

  fun getViewCallbacks(): PinViewCallbacks? {
    return viewCallbacks
  }

  /**
   * These are the calls the presenter makes on its view; PinView2 supplies most of them by
   * forwarding to its own view operations.
   */
  interface PinViewCallbacks {
    fun showBlockedState()
    fun disablePinInput()
    fun showBlockTimerStarted()
    fun enablePinInput()

    fun onPinEnterFinished()

    fun showPinError(@StringRes error: Int)
    fun clearPinError()
    fun showAttemptsLeft(amount: Int)
    fun showBlockTimeText(text: String?)


    fun handleError(throwable: Throwable, localizedMessage: String?): Boolean
    fun hideBlockTimer()
  }


}
