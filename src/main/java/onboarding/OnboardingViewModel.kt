/*
 * Drives the email step of onboarding: submitEmail checks the email through an Rx chain and
 * reports on two SingleLiveEvents, state for the email screen and uiState for the next onboarding
 * step. On subscribe, the tokens and the shared OnboardingSession are reset for the new email.
 * ResponseMapper copies the term flags from the check into the session and decides whether the
 * confirmation request runs. Success and a lock error switch to login mode, a 404 switches to
 * registration, and each of these emits the next step; any other error becomes an ErrorState.
 * Subscriptions live in disposables until onCleared.
 */
package onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.auth2.AccountStore
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.onboarding.AuthMode
import app.onboarding.BlockTimerImpl
import app.onboarding.BlockedUntilStore
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.OnboardingRepository
import event.SingleLiveEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.onboarding.CheckOnboardingRequest
import lt.telrimex.aciu.model.onboarding.CheckOnboardingResponse
import lt.telrimex.aciu.model.onboarding.OnboardingConfirmationRequest
import timber.log.Timber
class OnboardingViewModel(
    private val onboardingRepository: OnboardingRepository,
    private val errorHandler: ErrorMessageResolver,
    private val accountHelper: AccountStore,
    private val onboardingConfirmationLockedUseCase: BlockTimerImpl
) : ViewModel() {

    private val state = SingleLiveEvent<EmailState>()

    /**
     * Created on first access, which comes from uiState or emitInitialState.
     */
    private val stateHolderLazy = lazy {
        SingleLiveEvent<OnboardingStep>()
    }

    private val stateHolder by stateHolderLazy

    private val disposables = CompositeDisposable()

    private fun switchToLogin() {
        OnboardingSession.session.needsRegistration = false
        OnboardingSession.session.onboardingType = AuthMode.LOGIN
    }

    private fun switchToRegistration() {
        with(OnboardingSession.session) {
            needsRegistration = true
            agreesToLoyaltyTerms = false
            // Registration resets the app-terms consent to whatever was agreed on the welcome
            // screen.
            agreesToAppTerms = agreesOnWelcome
            onboardingType = AuthMode.REGISTRATION_PHYSICAL
        }
    }

    private fun emitInitialState() {
        // Called only after switchToLogin or switchToRegistration, so the session mode is already
        // set when the next step is computed.
        stateHolder.value = OnboardingQueue.nextStep(OnboardingStep.DisabledStep)
    }

    private fun resetOnboarding() {
        state.value = ProgressState(inProgress = false)

        switchToLogin()
        emitInitialState()
    }

    private fun runResetSessionForEmail(email: String) {
        accountHelper.accessToken = null
        accountHelper.refreshToken = null

        OnboardingSession.start()
        BlockedUntilStore.blockedUntil = null
        OnboardingSession.session.email = email
    }

    private fun checkOnboarding(email: String) {
        val check = onboardingRepository
            .checkOnboarding(CheckOnboardingRequest(SelectorType.EMAIL, email))
        // The confirmation Completable is only built here; it is subscribed only if ResponseMapper
        // returns it.
        val onboarding = onboardingRepository
            .confirmOnboarding(
                OnboardingConfirmationRequest(
                    SelectorType.EMAIL,
                    email,
                    ReasonOfSend.LoginUpdate
                )
            )

        val map = check.flatMapCompletable(ResponseMapper(onboarding))
            .doOnSubscribe {
                runResetSessionForEmail(email)
                state.value = EmailStateEmpty
                state.value = ProgressState(inProgress = true)
            }

        disposables.add(
            map.subscribe(
                { resetOnboarding() },
                { e: Throwable ->
                    onCheckError(e)
                },
            ),
        )
    }

    private fun onCheckError(e: Throwable) {
        Timber.e(e)

        state.value = ProgressState(inProgress = false)

        // A 404 from the check counts as an unknown email and starts registration instead of
        // showing an error.
        if (e is ApiErrorException && e.statusCode == 404) {
            switchToRegistration()
            emitInitialState()
        } else if (e is ApiErrorException && e.error.type == ErrorType.SendConfirmationLockedException) {
            // A locked confirmation starts the block timer with the server's time but still
            // continues in login mode.
            onboardingConfirmationLockedUseCase.blockFor(e.error.time!!)
            switchToLogin()
            emitInitialState()
        } else {
            val message = errorHandler.getErrorMessage(e)
            state.value = ErrorState(Pair(e, message))
        }
    }

    fun getState(): LiveData<EmailState> = state

    fun submitEmail(email: String) {
        checkOnboarding(email)
    }

    fun onEmailTextChanged(text: CharSequence?) {

        // Any edit clears a shown error or progress state.
        state.value = EmailStateEmpty
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing cancels an in-flight check, so its callbacks no longer touch state after the
        // ViewModel is cleared.
        disposables.dispose()
    }

    val uiState: SingleLiveEvent<OnboardingStep>
        get() = stateHolder

    private class ResponseMapper(private val confirm: Completable) :
        Function<CheckOnboardingResponse, CompletableSource> {
        override fun apply(response: CheckOnboardingResponse): CompletableSource {
            with(OnboardingSession.session) {
                // A welcome-screen agreement wins over the response; for example, agreesOnWelcome
                // false and response true gives true.
                agreesToAppTerms =
                    if (agreesOnWelcome) agreesOnWelcome else response.agreesToAppTerms
                agreesToLoyaltyTerms = response.agreesToCardTerms
            }

            val requiresConfirmation =
                OnboardingStep.AcceptRulesStep.isAvailable
            // When AcceptRulesStep is available the chain completes without confirming; otherwise
            // the confirmation request becomes the result.
            return when (requiresConfirmation) {
                true -> Completable.complete()
                else -> confirm
            }
        }
    }
}
