/*
 * Decides on each logged-in screen start whether to log out, show the PIN screen, or run the
 * post-start work. handleStart resets the activity's static flags, checks the login state and,
 * when needed, asks the lock manager. doAfterStart runs only for MainActivity with a logged-in
 * user. It bumps the stored card check count, then starts the session check and the delayed sync.
 * From the sync result the presenter shows at most one prompt, and every start that reaches
 * doAfterStart ends with onAfterStart.
 */
package lt.telrimex.aciu.base.loggedin

import timber.log.Timber
import app.auth2.AccountStore
import app.network.ErrorMessageResolver
import app.event.AnalyticsEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import lt.telrimex.app.LoginActivity.ScreenType
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.aciu.model.UserType
import app.injection.BasePresenter
import app.review.ShowReviewUseCase
import app.scheduler.SchedulerProvider
import analytics.AnalyticsTracker
import app.util2.CrashReporter

class LoggedInPresenter @Inject constructor(
    errorHandler: ErrorMessageResolver,
    private val accountHelper: AccountStore,
    private val appStartSyncUseCase: AppStartSyncUseCase,
    private val showReviewUseCase: ShowReviewUseCase,
    private val lockManager: ScreenLockController,
    private val schedulerProvider: SchedulerProvider,
) : BasePresenter<LoggedInView>(errorHandler) {

    /**
     * Storing 1 restarts the card check counter after the expiring-card message is shown.
     */
    private fun showError() {
        accountHelper.setBankCardCheckCount(1)
        view?.showMessage(R.string.cardExpiringMessage)
    }

    /**
     * delaySubscription postpones the whole chain, including the refresh, by three seconds. The
     * when block acts only on the first true field, in this priority: review, card expiring,
     * promo, email promo, notification settings. For example, review and card expiring both true
     * shows only the review.
     */
    private fun runAppStartSync(afterLogin: Boolean, cardCheckCount: Int) {
        disposables.add(
            appStartSyncUseCase.sync(
                afterLogin = afterLogin,
                cardCheckCount = cardCheckCount,
            ).compose(
                schedulerProvider.singleTransformer()
            ).delaySubscription(
                3,
                TimeUnit.SECONDS
            ).subscribe(
                { result ->
                    when {
                        result.reviewRequired -> view?.showReview()
                        result.isCardExpiring -> showError()
                        result.isBelmeRel -> view?.openBelmeRel(false)
                        result.isReceiptEmailPromo -> view?.openBelmeRel(true)
                        result.isNotificationSetting -> view?.showHomeNotifications()

                    }
                }, { error ->
                    when (error) {
                        is LockException -> AnalyticsTracker
                            .track(AnalyticsEvent(error, ScreenType.LOGIN))
                        else -> {
                            Timber.e(error)
                            CrashReporter.recordException(error)
                        }
                    }
                }
            )
        )
    }

    /**
     * onAfterStart is called on every path, even when the user is not on MainActivity or the sync
     * is skipped.
     */
    private fun doAfterStart(activityClass: Class<*>, skipAppStartSync: Boolean, afterLogin: Boolean) {
        val isMain = isMainActivity(activityClass)
        Timber.d("doAfterStart, isMain: %b", isMain)
        if (isMain && isLoggedIn()) {
            val cardCheckCount = accountHelper.getBankCardCheckCount()
            // The stored count becomes the old value plus one, but sync receives the old value;
            // for example, a stored 2 becomes 3 and sync gets 2.
            increaseCheckCount(cardCheckCount)

            requestReview()

            if (!skipAppStartSync) {
                runNotificationSync()
                runAppStartSync(afterLogin, cardCheckCount)
            }
        }
        view?.onAfterStart()
    }

    /**
     * Runs checkSession without a scheduler transformer. A missing login has already been reported
     * inside checkSession, so here errors are only logged.
     */
    private fun runNotificationSync() {
        disposables.add(appStartSyncUseCase.checkSession()
            .subscribe(
                { },
            ) { error ->
                Timber.e(error)
            })
    }

    /**
     * The start count read here is discarded; only errors are logged.
     */
    private fun requestReview() {
        disposables.add(
            showReviewUseCase.reviewDataStore
                .readStartCount()
                .subscribe(
                    { },
                ) { error ->
                    Timber.e(error)
                }
        )
    }

    private fun increaseCheckCount(cardCheckCount: Int) {
        accountHelper.setBankCardCheckCount(cardCheckCount + 1)
        Timber.d("increaseCheckCount cardCheckCount: %d", cardCheckCount)
    }

    private fun isLoggedIn(): Boolean {
        return accountHelper.getUserType() == UserType.LOGGED_IN
    }

    private fun isMainActivity(activityClass: Class<*>): Boolean {
        return activityClass == MainActivity::class.java
    }

    fun handleStart(
        activityClass: Class<*>,
        afterLogin: Boolean,
        tryToShowPin: Boolean,
        skipAppStartSync: Boolean,
        askPinOnStart: Boolean,
    ) {
        // The flags are reset before any check, because their values for this start are already in
        // the parameters.
        BaseLoggedInActivity.setShowPin(true)
        BaseLoggedInActivity.setSkipAppStartSync(false)

        if (accountHelper.isNotLoggedIn()) {
            // A logged-out account reaches the activity's logout path with the AUTH_EXCEPTION
            // screen, and nothing else runs for this start.
            view?.onLogout(AnalyticsEvent(IllegalStateException(), ScreenType.AUTH_EXCEPTION))
            return
        } else {
            if (tryToShowPin && askPinOnStart) {
                // The lock check gets the current time and is observed on the main thread. A true
                // answer shows the PIN screen and skips doAfterStart. An error is only logged, and
                // doAfterStart is then not called either.
                disposables.add(
                    lockManager.shouldLockApp(System.currentTimeMillis())
                        .observeOn(
                            AndroidSchedulers.mainThread()
                        ).subscribe(
                            { lockApp ->
                                if (lockApp) {
                                    Timber.d("showPinActivity")
                                    view?.showPinScreen()
                                } else {
                                    doAfterStart(activityClass, skipAppStartSync, afterLogin)
                                }
                            }, { error -> Timber.e(error) }
                        )
                )
            } else {
                doAfterStart(activityClass, skipAppStartSync, afterLogin)
            }
        }
    }

    companion object

}
