/*
 * Records when a block ends and counts down the seconds left until then. blockFor stores the end
 * time in BlockedUntilStore. startCountdown reads it, posts the remaining seconds to countdown on
 * the UI scheduler, and on completion clears the stored time and posts 0. onCleared stops a
 * running timer.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import app.scheduler.SchedulerProvider
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class BlockTimerImpl(private val schedulerProvider: SchedulerProvider): BlockTimer  {

    val disposables = CompositeDisposable()

    override val countdown: MutableLiveData<Long> by lazy { MutableLiveData<Long>() }

    fun blockFor(blockedAmount: Int) {
        Logger.log("block for: %d", blockedAmount)
        // The end time is now plus blockedAmount seconds, so 30 at 12:00:00 gives 12:00:30. It
        // replaces any earlier block.
        BlockedUntilStore.blockedUntil = Calendar.getInstance().apply {
            add(Calendar.SECOND, blockedAmount)
        }
    }

    fun onCleared() {
        Logger.log("blocked: onCleared")
        disposables.clear()
    }

    override fun startCountdown() {
        BlockedUntilStore.blockedUntil?.run {
            Logger.log("startBlockedCountdown, blockedUntil is not null")
            // The conversion truncates, so 2500 ms left gives diff 2, and the ticks emit 2, 1, 0.
            val diff = TimeUnit.MILLISECONDS.toSeconds(this.timeInMillis - Date().time)
            // Disposes an earlier countdown, so a repeated call does not leave two timers writing
            // to countdown.
            disposables.clear()
            // Emits the remaining seconds once per second until the block runs out
            val subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .map { diff - it }
                    .takeUntil { it <= 0 }
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                            {
                                // If the block has already passed, diff is negative. takeUntil
                                // still passes that first value through, and it is dropped here.
                                if (it >= 0)
                                    countdown.value = it
                            },
                            { err ->
                                Logger.log("Blocked counter error")
                                Logger.logError(err)
                            },
                            {
                                Logger.log("Blocked counter completed")
                                BlockedUntilStore.blockedUntil = null
                                countdown.value = 0L
                            })
            disposables.add(subscription)
        }
    }

}
