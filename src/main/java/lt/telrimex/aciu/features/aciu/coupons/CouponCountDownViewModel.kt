/*
 * Runs a once-a-second countdown for a coupon and exposes it as LiveData, with null meaning there
 * is nothing to show. refreshCountDown fetches the remaining seconds and an expiry date from the
 * repository. When that date changes, or no timer is running, it starts an RxJava interval timer.
 * Each tick splits the remaining seconds into hours, minutes and seconds. The timer posts null
 * when it finishes or fails. Every subscription, timer included, goes into one CompositeDisposable
 * that onCleared disposes.
 */
package lt.telrimex.aciu.features.aciu.coupons

import timber.log.Timber
import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.HomeEvents
import app.repository.CouponCountDownRepository
import app.usecase.CouponTimeFormatUseCase
import app.util2.CrashReporter
import app.util2.DisposableUtil
import java.util.Date
import java.util.concurrent.TimeUnit

class CouponCountDownViewModel(
    private val couponsRepository: CouponCountDownRepository,
    private val couponTimeFormatUseCase: CouponTimeFormatUseCase,
    private val tracker: AnalyticsTracker,
) : ViewModel() {

    /**
     * Values come already split by couponTimeFormatUseCase; observers get null instead of an
     * instance when the countdown has ended or failed.
     */
    data class CouponTime(
        val hours: Int,
        val minutes: Int,
        val seconds: Int
    )

    private val couponTimeData: MutableLiveData<CouponTime> by lazy { MutableLiveData<CouponTime>() }

    /**
     * Held apart from compositeDisposable so a restart can dispose just the old timer, though
     * doOnSubscribe also adds it to the composite.
     */
    private var timerDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val couponTime: LiveData<CouponTime> get() = couponTimeData

    /**
     * Expiry from the last successful fetch; a different value forces the timer to restart even if
     * one is still ticking.
     */
    private var lastActiveUntil: Date? = null
    /**
     * Makes the coupon-shown analytics event fire at most once per view model instance.
     */
    private var homeEventSent = false

    init {
        Timber.d("init")
    }

    /**
     * True before the first start and after the timer completes, errors or is disposed.
     */
    private fun isTimerStopped(): Boolean {
        return timerDisposable == null || timerDisposable?.isDisposed == true
    }

    private fun startTimer(remainingTime: Long) {
        // Disposes any running timer first so only one ever posts to couponTimeData.
        DisposableUtil.disposeSafely(timerDisposable)

        // Ticks once a second until the remaining time is reached
        timerDisposable =
            io.reactivex.rxjava3.core.Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil { it == remainingTime }
                .doOnComplete { couponTimeData.postValue(null) }
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe(
                    {

                        // interval emits 0, 1, 2 and so on, one second apart. With remainingTime 3
                        // this posts 3, 2, 1, then 0. Then takeUntil completes on the matching
                        // tick and doOnComplete clears the value.
                        val couponTimeLeft = (remainingTime - it).toInt()
                        val dateTime = couponTimeFormatUseCase.format(couponTimeLeft)

                        couponTimeData.postValue(
                            CouponTime(
                                dateTime[0], // Hours
                                dateTime[1], // Minutes
                                dateTime[2], // Seconds
                            )
                        )


                    }, {
                        // A timer failure clears the display rather than leaving a frozen time.
                        couponTimeData.postValue(null)
                        Timber.e(it)
                    }
                )
    }

    fun refreshCountDown() {
        compositeDisposable.add(
            couponsRepository.fetchCouponCountDown()
                .subscribe(
                    { response ->
                        if (response.timeRemainingInSeconds != null && response.activeUntil != null) {
                            // Compares expiry dates by equals. Refreshing with the same date while
                            // a timer runs leaves it alone, so repeated refreshes do not reset the
                            // countdown. A response missing either field changes nothing.
                            val shouldRefreshTimer = lastActiveUntil != response.activeUntil
                            lastActiveUntil = response.activeUntil
                            if (shouldRefreshTimer || isTimerStopped()) {
                                // The event is tracked only on a path that starts a timer, so a
                                // response without times never counts as shown.
                                if (!homeEventSent) {
                                    tracker.onEvent(HomeEvents.homeAdditionalSavingCouponShown())
                                    homeEventSent = true
                                }
                                startTimer(response.timeRemainingInSeconds)
                            }
                        }
                    },
                    {
                        // A failed fetch stops any running countdown and clears it before
                        // reporting the error.
                        DisposableUtil.disposeSafely(timerDisposable)
                        couponTimeData.postValue(null)
                        CrashReporter.recordException(it)
                        Timber.e(it)
                    }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("onCleared")
        // The timer is disposed directly as well as through the composite below.
        DisposableUtil.disposeSafely(timerDisposable)
        compositeDisposable.dispose()
    }
}
