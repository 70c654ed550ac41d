/*
 * Signs a user in with a selector value and code, stores the returned tokens, then loads the
 * onboarding form and notification settings into the shared OnboardingSession.session. If app
 * terms are not yet agreed it posts an onboarding update, then runs the shopping-list login sync
 * and refreshes user info. Every login step is chained, so an error at any stage fails the
 * returned Completable. Logout calls the server only for a logged-in user and then clears all
 * local data.
 */
package app.auth

import app.auth2.AccountStore
import logging.Logger
import app.net.ErrorResponseException
import app.onboarding.OnboardingSession
import app.repository.NotificationSettingsApi
import app.repository.OnboardingRepository
import app.repository.UserService
import app.scheduler.SchedulerProvider
import app.shoppinglist.sync.ShoppingListSync
import app.util2.CrashReporter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxCompletable
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.UserType
import lt.telrimex.aciu.model.onboarding.GetOnboardingFormRequest
import lt.telrimex.aciu.model.onboarding.GetOnboardingFormResponse
import lt.telrimex.aciu.model.onboarding.UpdateOnboardingRequest
import lt.telrimex.aciu.model.request.Empty
import lt.telrimex.aciu.model.response.NotificationSettingsResponse

/**
 * Logs the user in and out and keeps the onboarding session in step with the account.
 */
class LoginUseCase(
    private val accountHelper: AccountStore,
    private val userRepository: UserService,
    private val authUseCase: AuthManager,
    private val onboardingRepository: OnboardingRepository,
    private val schedulerProvider: SchedulerProvider,
    private val notificationSettingsRepository: NotificationSettingsApi,
    private val shoppingListSync: ShoppingListSync
) {

    fun logoutIfSessionInvalid() {
        // A SecurityException from reading the account or clearing data is logged and reported,
        // not rethrown, so callers never see it.
        try {
            // a logged-in user who has not agreed to the loyalty terms gets all data cleared
            if (accountHelper.userType == UserType.LOGGED_IN && !accountHelper.hasAgreedWithLoyaltyTerms()) {
                authUseCase.clearAllData()
            }
        } catch (e: SecurityException) {
            Logger.AppLogger.error(e)
            CrashReporter.recordException(e)
        }
    }

    fun hasAgreedLoyaltyTerms(): Observable<Boolean> {
        // Each emission of the agreement is reduced to its loyalty-terms flag.
        return userRepository.getLoyaltyTermsAgreement()
            .map { it.isAgreedToLoyaltyTerms }
    }

    fun login(selectorType: SelectorType, selectorValue: String, code: String): Completable {

        // Each token emission drives the rest of the chain, so the steps below run once per
        // emission.
        return authUseCase.loginWithSelector(selectorType, selectorValue, code)
            .doOnNext {
                // Old auth is cleared before the new tokens are written, so the form request that
                // follows runs after the new tokens are stored.
                accountHelper.clearAuth()
                accountHelper.setAccessToken(it.accessToken)
                accountHelper.setRefreshToken(it.refreshToken)
            }
            .flatMapSingle { authToken ->
                onboardingRepository.getOnboardingForm(
                    GetOnboardingFormRequest(
                        selector = selectorType,
                        selectorValue = selectorValue
                    )
                )
                    .onErrorResumeNext { error: Throwable ->
                        Single.error(AuthWrapperException(error).also {
                            // A failed form fetch is wrapped and reported, and then fails the
                            // whole login.
                            CrashReporter.recordException(it)
                        })
                    }
                    .flatMap {
                        // Failed settings fall back to a default NotificationSettingsResponse so
                        // login still proceeds; the form response, not the settings, is passed on.
                        notificationSettingsRepository.getNotificationSettings()
                            .onErrorReturn { NotificationSettingsResponse() }
                            .doOnSuccess { notificationSettingsResponse ->
                                updateOnboardingSettings(
                                    it,
                                    notificationSettingsResponse
                                )
                            }
                            .map { _ -> it }
                    }
            }
            .flatMapCompletable { response ->
                if (response.agreesToAppTerms == true) {
                    // Only an explicit true skips the update; null or false both send the
                    // onboarding update.
                    Completable.complete()
                } else {
                    // The token is read from the shared session at this point in the chain.
                    val request = UpdateOnboardingRequest(
                        token = OnboardingSession.session.token,
                        selectorValue = selectorValue,
                        selector = selectorType
                    )

                    onboardingRepository.updateOnboarding(request)
                        .onErrorResumeNext { error: Throwable ->
                            Completable.error(AuthWrapperException(error).also {
                                CrashReporter.recordException(it)
                            })
                        }
                }
            }
            .andThen(
                rxCompletable { shoppingListSync.onAppLogin() }
            )
            .andThen(
                userRepository.refreshUserInfo()
                    .doOnNext { userInfo ->
                        OnboardingSession.session.pinCheckNeeded = userInfo.isHasPin
                    }
            )
            .ignoreElements()
    }

    fun logout(): Completable {
        return if (accountHelper.userType == UserType.LOGGED_IN) {
            // A logged-in user's server logout must finish before any local data is cleared.
            userRepository.logout()
                // an error response from the server still lets the logout go on
                .onErrorResumeNext { error: Throwable ->
                    if (error is ErrorResponseException) {
                        // An error response becomes an empty item so clearing still happens; other
                        // errors fail the logout with local data kept.
                        Observable.just(Empty())
                    } else {
                        Observable.error(error)
                    }
                }
                .flatMapCompletable {
                    // Clearing runs on the background scheduler, once for each item the logout
                    // stream emits.
                    Completable.defer {
                        Completable.fromAction {
                            authUseCase.clearAllData()
                        }.subscribeOn(schedulerProvider.background())
                    }
                }
        } else {
            // Not logged in: no server call, and data is cleared on the subscribing thread.
            Completable.fromAction { authUseCase.clearAllData() }
        }
    }

    private fun updateOnboardingSettings(
        onboardingFormResponse: GetOnboardingFormResponse,
        notificationSettingsResponse: NotificationSettingsResponse
    ) {
        with(OnboardingSession.session) {
            // The !! here and on profilingAgreement throw if the server omits the field, and
            // inside doOnSuccess that error fails the login.
            agreesToLoyaltyTerms = onboardingFormResponse.agreesToCardTerms!!
            // Both null and an empty phone number mark the phone as needed.
            phoneNeeded =
                onboardingFormResponse.mobilePhoneNumber.isNullOrEmpty()
            profilingCheckNeeded = !onboardingFormResponse.profilingAgreement!!
            // The push check is always requested, whatever the stored settings say.
            pushNotificationCheckNeeded = true
            pushInfo = notificationSettingsResponse.agreesToInfoPush
            pushPersonal = notificationSettingsResponse.agreesToAdvPush
            cardNo = onboardingFormResponse.cardNo
        }
    }

}
