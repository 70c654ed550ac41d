/*
 * Drives a six-digit confirmation screen for a login update. It can resend the confirmation code,
 * and it logs in with the entered code; both use the selector kept in OnboardingSession. Each
 * request is an Rx stream added to disposables that turns progress on when subscribed and ends by
 * writing a ViewState to state. A successful login instead publishes the next onboarding step on
 * lockStateLiveData. onCleared must run to dispose pending requests and release the timer.
 */
package lt.telrimex.aciu.features.onboarding.code

import timber.log.Timber
import app.net.ApiErrorException
import app.auth.AuthWrapperException
import app.auth.LoginUseCase
import event.SingleLiveEvent
import lt.telrimex.aciu.features.onboarding.code.ConfirmationContract.ViewState
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.onboarding.OnboardingConfirmationRequest
import app.network.ErrorMessageResolver
import app.onboarding.BlockTimerImpl
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.OnboardingRepository

class LoginUpdateViewModel(
    private val errorHandler: ErrorMessageResolver,
    private val loginUseCase: LoginUseCase,
    private val onboardingRepository: OnboardingRepository,
    override val lockDelegate: BlockTimerImpl,
) : ConfirmationContract {

    companion object {}

    override val state = SingleLiveEvent<ViewState>(ViewState.InitialState)
    override val lockStateLiveData: SingleLiveEvent<OnboardingStep> = SingleLiveEvent()

    /**
     * Holds every request subscription so onCleared can cancel them together.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    init {
        // The countdown starts as soon as the view model is created, before any resend is asked
        // for.
        lockDelegate.startCountdown()
    }

    override fun onCleared() {
        disposables.dispose()
        lockDelegate.onCleared()
    }

    override fun setCodeVisible(isVisible: Boolean) {}

    /**
     * Asks the server to send a new code to the session's selector with the LoginUpdate reason;
     * progress is switched on at subscription and switched off again by either the success or the
     * error handler.
     */
    override fun resendCode() {
        val (type, value) = OnboardingSession.session.selector
        val request = OnboardingConfirmationRequest(
            selector = type,
            selectorValue = value,
            reasonOfSend = ReasonOfSend.LoginUpdate,
        )
        disposables.add(
            onboardingRepository.confirmOnboarding(request)
                .doOnSubscribe {
                    state.setValue(ViewState.ProgressState(true))
                }
                .subscribe(
                    { finishSend() },
                    { e -> invokeSendError(e) })
        )
    }

    override fun onCodeEntered(code: String) {
        // Any non-empty input first resets the screen to InitialState, which clears a shown error;
        // for example "1234" only resets, while "123456" also starts the login, and a
        // seven-character string starts nothing.
        if (code.isNotEmpty()) state.setValue(ViewState.InitialState)
        // Log in only once the full code has been entered
        if (code.length == 6) {
            val (type, value) = OnboardingSession.session.selector
            disposables.add(
                loginUseCase.login(type, value, code)
                    .doOnSubscribe {
                        state.setValue(ViewState.ProgressState(true))
                    }
                    .subscribe(
                        { finishLogin() },
                        { e -> invokeLoginError(e) })
            )
        }
    }

    private fun finishLogin() {
        state.setValue(ViewState.ProgressState(false))
        // The step that follows CodeStep in OnboardingQueue is the one published.
        val nextStep = OnboardingQueue.nextStep(OnboardingStep.CodeStep)
        lockStateLiveData.setValue(nextStep)
    }

    private fun finishSend() {
        state.setValue(ViewState.ProgressState(false))
        // Progress is hidden first, then CodeResendState is emitted as a separate value.
        state.setValue(ViewState.CodeResendState)
    }

    private fun invokeLoginError(exception: Throwable) {
        Timber.e(exception)
        state.setValue(ViewState.ProgressState(false))
        // An AuthWrapperException becomes a FatalErrorState whose message comes from its cause
        // when there is one, otherwise from the wrapper itself, while the pair always carries the
        // wrapper.
        if (exception is AuthWrapperException) {
            val errorState =
                exception.cause?.let {
                    val errorMessage = errorHandler
                        .getErrorMessage(it)
                    ViewState.FatalErrorState(exception to errorMessage)
                } ?: kotlin.run {
                    val errorMessage =
                        errorHandler
                            .getErrorMessage(exception)
                    ViewState.FatalErrorState(exception to errorMessage)
                }
            state.setValue(errorState)
        } else {
            val errorMessage =
                errorHandler
                    .getErrorMessage(exception)
            // Any other login failure yields a plain ErrorState.
            val errorState = ViewState.ErrorState(exception to errorMessage)
            state.setValue(errorState)
        }
    }

    private fun invokeSendError(exception: Throwable) {
        Timber.e(exception)
        state.setValue(ViewState.ProgressState(false))
        // Only an API error of type SendConfirmationLockedException starts the block timer;
        // anything else, including other API errors, becomes an ErrorState.
        if (exception is ApiErrorException && exception.error.errorType ==
            ErrorType.SendConfirmationLockedException
        ) {
            // Sending is locked for a while: run the block timer instead of showing an error
            lockDelegate.blockFor(exception.error.time!!)
            lockDelegate.startCountdown()
        } else {
            val errorMessage =
                errorHandler
                    .getErrorMessage(exception)
            val errorState = ViewState.ErrorState(exception to errorMessage)
            state.setValue(errorState)
        }
    }
}
