/*
 * Runs the final steps of card onboarding as a chain of Rx calls. createVirtualCard posts the user
 * data held in OnboardingSession, then runs finishOnboarding. finishOnboarding exchanges the token
 * for access and refresh tokens, which are saved in AccountStore. It then loads the onboarding
 * form and notification settings to set further session flags. An error while creating the user or
 * finishing onboarding fails the chain, but an error after the tokens are saved is logged and
 * swallowed.
 */
package app.onboarding

import app.auth2.AccountStore
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.onboarding.CreateVirtualCardRequest
import lt.telrimex.aciu.model.onboarding.FinishOnboardingRequest
import lt.telrimex.aciu.model.onboarding.GetOnboardingFormRequest
import lt.telrimex.aciu.model.response.NotificationSettingsResponse
import logging.Logger
import app.util2.CrashReporter
import app.repository.NotificationSettingsApi
import app.repository.OnboardingRepository

class CardOnboardingUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val accountHelper: AccountStore,
    private val notificationSettingsRepository: NotificationSettingsApi
) {

    /**
     * Requires token, birthDate and phone in the session. If any of them is null, the !! throws as
     * soon as this method is called, before the chain is returned.
     */
    fun createVirtualCard() =
        OnboardingSession.session
                .let { s ->
                    onboardingRepository.createUser(CreateVirtualCardRequest(s.token!!, s.agreesToLoyaltyTerms, s.hasAgreedToTerms, s.birthDate!!, s.phone!!, s.email))
                            .ignoreElement()
                            .andThen(finishOnboarding(s.token!!, s.selector))
                }

    /**
     * source gives the selector type and value, which are used for both the finish request and the
     * form request.
     */
    fun finishOnboarding(token: String?, source: Pair<SelectorType, String>) =
        with(source) {
            onboardingRepository.finishOnboarding(FinishOnboardingRequest(token!!, first, second, "YOUR_CLIENT_ID"))
                    .doOnSuccess { t ->
                        accountHelper.setAccessToken(t.accessToken)
                        // Tokens are saved as soon as the finish call succeeds, so they stay
                        // stored even if loading the form below fails.
                        accountHelper.setRefreshToken(t.refreshToken)
                    }
                        .ignoreElement()
                        .andThen(
                                onboardingRepository.getOnboardingForm(GetOnboardingFormRequest(first, second))
                                        .flatMap { response ->
                                            notificationSettingsRepository
                                                    .getNotificationSettings()
                                                    .onErrorReturn {
                                                        // If the settings request fails, a default response
                                                        // is used so the session is still filled from the
                                                        // form.
                                                        NotificationSettingsResponse() }
                                                    .doOnSuccess { settings ->
                                                            OnboardingSession.session.apply{
                                                                // agreesToCardTerms and profilingAgreement must not
                                                                // be null, or the !! throws. onErrorComplete below
                                                                // then swallows that error, leaving the session
                                                                // partly updated.
                                                                agreesToLoyaltyTerms = response.agreesToCardTerms!!
                                                                // A phone step is needed when the form has no mobile
                                                                // number, either null or empty.
                                                                phoneNeeded = response.mobilePhoneNumber.isNullOrEmpty()
                                                                // A profiling check is needed only when
                                                                // profilingAgreement is false.
                                                                profilingCheckNeeded = !response.profilingAgreement!!
                                                                pushNotificationCheckNeeded = true
                                                                pushPersonal = settings.agreesToAdvPush
                                                                pushInfo = settings.agreesToInfoPush
                                                                cardNo = response.cardNo
                                                            }
                                                    } }
                                .ignoreElement()
                                // Failures while loading the form are reported but do not fail the onboarding
                                .doOnError {
                                    err ->
                                    Logger.logException(err)
                                    CrashReporter.recordException(err)
                                }
                                .onErrorComplete())
        }
}
