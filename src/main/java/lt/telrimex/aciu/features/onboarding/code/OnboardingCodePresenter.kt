/*
 * Runs the onboarding code-confirmation step: it resends the confirmation code, checks a six-digit
 * code once it is entered, optionally creates a virtual card, then moves to the next onboarding
 * step. Request data comes from the shared OnboardingSession.session: its selector pair, its
 * virtualCard flag, and the token and needsRegistration fields it writes. Results reach the view
 * through state, and the next step goes out through lockStateLiveData. Lock countdowns go to
 * lockDelegate, which also serves the BlockTimer interface by delegation. Every Rx subscription is
 * added to disposables, and onCleared releases them.
 */
package lt.telrimex.aciu.features.onboarding.code

import timber.log.Timber
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.onboarding.BlockTimer
import app.onboarding.BlockTimerImpl
import app.onboarding.CardOnboardingUseCase
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.OnboardingRepository
import event.SingleLiveEvent
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.onboarding.OnboardingConfirmationRequest
import lt.telrimex.aciu.model.onboarding.VirtualCodeConfirmationRequest

class OnboardingCodePresenter(
    private val errorHandler: ErrorMessageResolver,
    private val onboardingRepository: OnboardingRepository,
    private val registrationUseCase: CardOnboardingUseCase,
    override val lockDelegate: BlockTimerImpl
) : ConfirmationContract, BlockTimer by lockDelegate {

    /**
     * Starts in InitialState; each request sets ProgressState(true) when subscribed and
     * ProgressState(false) before its success or error state.
     */
    override val state = SingleLiveEvent<ConfirmationContract.ViewState>(ConfirmationContract.ViewState.InitialState)
    /**
     * Receives the onboarding step that follows CodeStep once a code is accepted.
     */
    override val lockStateLiveData: SingleLiveEvent<OnboardingStep> = SingleLiveEvent()

    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    init {
        // The countdown starts as soon as the presenter is built, before any resend is asked for.
        lockDelegate.startCountdown()
    }

    override fun onCleared() {
        // Disposing cancels pending requests, so their callbacks no longer set state after
        // clearing.
        disposables.dispose()
        lockDelegate.onCleared()
    }

    override fun setCodeVisible(isVisible: Boolean) {
        // no implementation needed
    }

    override fun resendCode() {
        // The selector pair's first and second values go into the request in that order.
        val session = OnboardingSession.session.selector
        disposables.add(
            onboardingRepository.confirmOnboarding(OnboardingConfirmationRequest(session.first, session.second, ReasonOfSend.VirtualCardRegistration))
                .doOnSubscribe { state.setValue(ConfirmationContract.ViewState.ProgressState(true)) }
                .subscribe(
                    { resetSendState() },
                    { throwable ->
                        Timber.e(throwable)
                        state.setValue(ConfirmationContract.ViewState.ProgressState(false))
                        // A send lock restarts the countdown for the server-given time and shows
                        // no error state; any other failure shows an error message.
                        if (throwable is ApiErrorException && throwable.error.errorType == ErrorType.SendConfirmationLockedException){
                            lockDelegate.blockFor(throwable.error.time!!)
                            lockDelegate.startCountdown()
                        }else{
                            state.setValue(
                                ConfirmationContract.ViewState.ErrorState(
                                    Pair(throwable, errorHandler.getErrorMessage(throwable))
                                )
                            )
                        }
                    }
                )
        )
    }

    override fun onCodeEntered(code: String) {
        // Any non-empty input clears an earlier error back to InitialState; empty input leaves the
        // state as it is.
        if (code.isNotEmpty()) {
            state.setValue(ConfirmationContract.ViewState.InitialState)
        }
        // Verification runs only at exactly six characters; for example "12345" or "1234567" only
        // reset the state.
        if (code.length == 6) {
            val session = OnboardingSession.session.selector
            disposables.add(
                onboardingRepository
                    .confirmVirtualCode(VirtualCodeConfirmationRequest(code, session.first, session.second))
                    .doOnSuccess { response -> OnboardingSession.session.token = response.token }
                    .flatMapCompletable {
                        // When no virtual card is wanted, an already-complete Completable keeps
                        // the success path the same.
                        if (OnboardingSession.session.virtualCard) {
                            registrationUseCase.createVirtualCard()
                        } else {
                            io.reactivex.rxjava3.core.Completable.complete()
                        }
                    }
                    .doOnSubscribe { state.setValue(ConfirmationContract.ViewState.ProgressState(true)) }
                    .subscribe(
                        { resetCodeState() },
                        { throwable ->
                            Timber.e(throwable)
                            state.setValue(ConfirmationContract.ViewState.ProgressState(false))
                            // Too many wrong codes lock the entry: the countdown runs for the time the server gave
                            if (throwable is ApiErrorException && throwable.error.errorType == ErrorType.UsageLockedException) {
                                lockDelegate.blockFor(throwable.error.time!!)
                                lockDelegate.startCountdown()
                            }
                            // The error state is shown even after a lock has started, unlike in
                            // resendCode.
                            state.setValue(
                                ConfirmationContract.ViewState.ErrorState(
                                    Pair(throwable, errorHandler.getErrorMessage(throwable))
                                )
                            )
                        }
                    )
            )
        }
    }

    private fun resetSendState() {
        state.setValue(ConfirmationContract.ViewState.ProgressState(false))
        // CodeResendState follows the progress reset, so the view first stops loading and then
        // learns that the code was sent again.
        state.setValue(ConfirmationContract.ViewState.CodeResendState)
    }

    private fun resetCodeState() {
        // The session flag is cleared before the next step is sent out.
        OnboardingSession.session.needsRegistration = false
        state.setValue(ConfirmationContract.ViewState.ProgressState(false))
        lockStateLiveData.setValue(OnboardingQueue.nextStep(OnboardingStep.CodeStep))
    }

    companion object
}
