/*
 * Drives the six-digit confirmation screen for a card holder: it resends a code tied to the card
 * number and checks the entered code, finishing registration when the session still needs it. Data
 * flows from OnboardingSession and back into it: the resend stores the returned email or phone,
 * and the code check stores the token and clears needsRegistration. Each request is an Rx stream
 * kept in disposables that shows progress on subscription and ends in a ViewState, or in a next
 * onboarding step on lockStateLiveData. Locked-send errors go to lockDelegate's countdown, and
 * onCleared must run to dispose pending work.
 */
package lt.telrimex.aciu.features.onboarding.code

import timber.log.Timber
import app.net.ApiErrorException
import event.SingleLiveEvent
import lt.telrimex.aciu.features.onboarding.code.ConfirmationContract.ViewState
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.onboarding.PhysicalCodeConfirmationRequest
import lt.telrimex.aciu.model.onboarding.PhysicalConfirmationSendRequest
import app.network.ErrorMessageResolver
import app.onboarding.BlockTimer
import app.onboarding.BlockTimerImpl
import app.onboarding.CardOnboardingUseCase
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.OnboardingRepository

class RegistrationCodeViewModel(
    private val errorHandler: ErrorMessageResolver,
    private val onboardingRepository: OnboardingRepository,
    private val registrationUseCase: CardOnboardingUseCase,
    override val lockDelegate: BlockTimerImpl,
) : ConfirmationContract, BlockTimer by lockDelegate {

    companion object {}

    override val state = SingleLiveEvent<ViewState>(ViewState.InitialState)
    override val lockStateLiveData: SingleLiveEvent<OnboardingStep> = SingleLiveEvent()

    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    init {
        lockDelegate.startCountdown()
    }

    override fun onCleared() {
        disposables.dispose()
        lockDelegate.onCleared()
    }

    override fun setCodeVisible(isVisible: Boolean) {}

    override fun resendCode() {
        val (type, value) = OnboardingSession.session.selector
        // A resend requires a card number in the session, and the birth date is sent as the card
        // code.
        val cardNumber = OnboardingSession.session.cardNo!!
        val cardCode = OnboardingSession.session.birthDate
        val request =
            PhysicalConfirmationSendRequest(
                type,
                value,
                cardNumber,
                cardCode,
                ReasonOfSend.LCDataUpdate
            )
        disposables.add(
            onboardingRepository.sendPhysicalConfirmation(request)
                .doOnSuccess {
                    // Store the selector value returned by the server
                    if (it.selectorValue != null) {
                        // The selector type chooses which session field is updated. A null value
                        // leaves the session unchanged. An unsupported type throws inside
                        // doOnSuccess, which fails the stream and reaches invokeSendError as an
                        // ErrorState.
                        when (type) {
                            SelectorType.EMAIL -> OnboardingSession.session.email = it.selectorValue

                            SelectorType.PHONE -> OnboardingSession.session.phone = it.selectorValue

                            else -> throw IllegalStateException("such selector type is not supported: ${type.name}")
                        }
                    }
                }
                .doOnSubscribe {
                    state.setValue(ViewState.ProgressState(true))
                }
                .subscribe(
                    {
                        // doOnSuccess has already stored the selector value before progress is
                        // hidden and CodeResendState is emitted.
                        state.setValue(ViewState.ProgressState(false))
                        state.setValue(ViewState.CodeResendState)
                    },
                    { e -> invokeSendError(e) })
        )
    }

    override fun onCodeEntered(code: String) {
        // Non-empty input clears any shown error, and only exactly six characters send the
        // confirmation.
        if (code.isNotEmpty()) state.setValue(ViewState.InitialState)
        // Confirm only once the full code has been entered
        if (code.length == 6) {
            val (type, value) = OnboardingSession.session.selector
            val cardNumber = OnboardingSession.session.cardNo!!
            val request = PhysicalCodeConfirmationRequest(
                code = code,
                selector = type,
                selectorValue = value,
                cardNo = cardNumber,
            )
            disposables.add(
                onboardingRepository.confirmPhysicalCode(request)
                    .doOnSuccess {
                        // The token is saved before the optional registration step, so it stays in
                        // the session even if that step fails.
                        OnboardingSession.session.token = it.token
                    }
                    .flatMapCompletable {
                        // When registration is pending, onboarding is finished with the new token
                        // and the card as selector; otherwise the chain completes at once, so both
                        // paths end in resetRegistration.
                        if (OnboardingSession.session.needsRegistration) {
                            registrationUseCase.finishOnboarding(
                                it.token,
                                SelectorType.Card to OnboardingSession.session.cardNo!!
                            )
                        } else io.reactivex.rxjava3.core.Completable.complete()
                    }
                    .doOnSubscribe {
                        state.setValue(ViewState.ProgressState(true))
                    }
                    .subscribe(
                        {
                            resetRegistration()
                        },
                        { e ->
                            Timber.e(e)
                            // Failures from the code check and from finishing onboarding share
                            // this handler and always produce a plain ErrorState.
                            state.setValue(ViewState.ProgressState(false))
                            val errorMessage =
                                errorHandler
                                    .getErrorMessage(e)
                            val errorState = ViewState.ErrorState(e to errorMessage)
                            state.setValue(errorState)
                        })
            )
        }
    }

    private fun resetRegistration() {
        // Clearing the flag keeps a later confirmation in this session from finishing onboarding a
        // second time.
        OnboardingSession.session.needsRegistration = false
        state.setValue(ViewState.ProgressState(false))
        val nextStep = OnboardingQueue.nextStep(OnboardingStep.CodeStep)
        lockStateLiveData.setValue(nextStep)
    }

    private fun invokeSendError(exception: Throwable) {
        Timber.e(exception)
        state.setValue(ViewState.ProgressState(false))
        // Only SendConfirmationLockedException starts the block timer; other errors, including one
        // thrown while storing the selector value, become an ErrorState.
        if (exception is ApiErrorException && exception.error.errorType ==
            ErrorType.SendConfirmationLockedException
        ) {
            // Sending is locked for a while: run the block timer instead of showing an error
            lockDelegate.blockFor(exception.error.time!!)
            lockDelegate.startCountdown()
        } else {
            val errorMessage =
                errorHandler.getErrorMessage(exception)
            val errorState = ViewState.ErrorState(exception to errorMessage)
            state.setValue(errorState)
        }
    }
}
