/*
 * Runs the background checks the logged-in screens need when the app starts. checkSession turns a
 * missing login into a LockException, and reports it to the auth manager before failing. sync can
 * first refresh profile, block status, direct marketing and the notification token. It then runs
 * four yes/no checks and folds them into one NotificationResult through SyncResultCombiner. The
 * refresh step is skipped right after login, and the checks start only once the refresh has
 * finished.
 */
package lt.telrimex.aciu.base.loggedin

import app.auth2.PinInteractor
import app.auth.AuthManager
import app.card.CardUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.home.notifications.HomeNotificationSettingsUseCase
import lt.telrimex.app.LoginActivity
import app.notification.NotificationUseCase
import org.joda.time.DateTime
import belmerel.BelmeRelResult
import belmerel.ShowBelmeRelUseCase
import app.repository.LoyaltyCardApi
import app.repository.ProfileApi
import app.review.ShowReviewUseCase

class AppStartSyncUseCase(
    private val userUseCase: PinInteractor,
    private val loyaltyCardRepository: LoyaltyCardApi,
    private val profileRepository: ProfileApi,
    private val cardUseCase: CardUseCase,
    private val authUseCase: AuthManager,
    private val notificationUseCase: NotificationUseCase,
    private val showReviewUseCase: ShowReviewUseCase,
    private val showBelmeRelUseCase: ShowBelmeRelUseCase,
    private val notificationSettingsUseCase: HomeNotificationSettingsUseCase,
) {

    /**
     * Completes when isLoginAvailable emits true. On false, the same LockException instance is
     * first passed to onAuthFailure with the LOGIN_NO_WELCOME screen, and then emitted as the
     * error. Subscribers therefore see the failure that the auth manager was already told about.
     */
    fun checkSession(): Completable {
        return userUseCase.isLoginAvailable()
            .flatMapCompletable { loggedIn ->
                if (loggedIn) {
                    Completable.complete()
                } else {
                    LockException().also { exception ->
                        authUseCase.onAuthFailure(
                            t = exception,
                            screenType = LoginActivity.ScreenType.LOGIN_NO_WELCOME
                        )
                    }.let { exception ->
                        Completable.error(exception)
                    }
                }
            }
    }

    /**
     * When afterLogin is true the refresh is replaced by an already completed Completable, because
     * a fresh login has just loaded this data.
     */
    fun sync(afterLogin: Boolean, cardCheckCount: Int): Single<NotificationResult> {
        val syncSource = if (afterLogin) {
            Completable.complete()
        } else {
            // mergeArray subscribes to all four sources at once and completes only when every one
            // completes; the first error ends the merge and cancels the rest.
            Completable.mergeArray(
                profileRepository.fetchProfile().ignoreElements(),
                loyaltyCardRepository.fetchBlockStatus().ignoreElements(),
                profileRepository.getDirectMarketing().ignoreElements(),
                notificationUseCase.updateTokenIfUserChanged(),
            )
        }

        // The value from canStartReview becomes reviewRequired in the result.
        val notificationSettings = showReviewUseCase.canStartReview()

        // DateTime() is taken when sync is called, not when the returned Single is subscribed, so
        // any delay the caller adds to the subscription does not move this date.
        val cardExpiring = cardUseCase.isCardExpiring(
            currentDate = DateTime(),
            cardCheckCount = cardCheckCount
        )

        val receiptsPromo = showBelmeRelUseCase.getBelmeRelResult()
        val notificationUpdate = notificationSettingsUseCase.shouldModifyNotificationSettings()

        // zip passes values to SyncResultCombiner in argument order, so this order must match its
        // parameters: review, card expiring, promo, notification setting. An error from any of
        // them fails the whole result.
        val combinedOnlyData = Single.zip(
            notificationSettings,
            cardExpiring,
            receiptsPromo,
            notificationUpdate,
            SyncResultCombiner::invoke,
        )

        // andThen subscribes to the four checks only after the refresh completes; if the refresh
        // fails, no NotificationResult is emitted and the error reaches the subscriber.
        return syncSource.andThen(combinedOnlyData)
    }

    /**
     * A single BelmeRelResult sets at most one of isBelmeRel and isReceiptEmailPromo. Any
     * value other than the two promo values leaves both false.
     */
    private object SyncResultCombiner : (Boolean, Boolean, BelmeRelResult, Boolean) -> NotificationResult {
        override fun invoke(
            reviewRequired: Boolean,
            isCardExpiring: Boolean,
            belmeRelResult: BelmeRelResult,
            shouldModifyNotificationSetting: Boolean
        ): NotificationResult {
            return NotificationResult(
                reviewRequired = reviewRequired,
                isCardExpiring = isCardExpiring,
                isBelmeRel = belmeRelResult == BelmeRelResult.SHOW_PROMO,
                isReceiptEmailPromo = belmeRelResult == BelmeRelResult.SHOW_PROMO_WITH_EMAIL,
                isNotificationSetting = shouldModifyNotificationSetting,
            )
        }

    }
}
