/*
 * Runs the confirmation-code step for blocking, unblocking and leaving the loyalty program,
 * reading the action type and the selected contact from BlockSession. A six-character code is
 * routed by blockConfirmType either to the card block use case or to the loyalty leave call, and
 * resendCode asks for a new code. Each request is an Rx subscription held in disposables that
 * reports through state: ProgressState(true) on subscribe, ProgressState(false) when it ends, then
 * a result or ErrorState. A locked resend goes to lockDelegate instead, and onCleared disposes
 * every subscription and then clears the timer.
 */
package lt.telrimex.aciu.features.onboarding.code

import timber.log.Timber
import analytics.AnalyticsTracker
import block.BlockSession
import block.CardBlockUseCase
import events.EventBus
import event.SingleLiveEvent
import app.event.AnalyticsEvent
import app.event.LoyaltyCardBlockEvent
import lt.telrimex.app.LoginActivity
import lt.telrimex.aciu.base.loggedin.LockException
import lt.telrimex.aciu.features.block.BlockConfirmType
import lt.telrimex.aciu.features.onboarding.code.ConfirmationContract.ViewState
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.request.ConfirmationRequest
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.onboarding.BlockTimerImpl
import app.onboarding.OnboardingStep
import app.repository.LoyaltyCardApi
import app.analytics.BlockingEvents

/**
 * Handles confirmation codes for blocking, unblocking and leaving the loyalty program.
 */
class ConfirmationCodePresenter(
    private val errorHandler: ErrorMessageResolver,
    private val loyaltyCardRepository: LoyaltyCardApi,
    private val blockCardUseCase: CardBlockUseCase,
    private val tracker: AnalyticsTracker,
    override val lockDelegate: BlockTimerImpl,
) : ConfirmationContract {

    /**
     * Starts at InitialState, and onCodeEntered returns to it whenever the input is non-empty.
     */
    override val state = SingleLiveEvent<ViewState>(ViewState.InitialState)
    override val lockStateLiveData : SingleLiveEvent<OnboardingStep> by lazy { SingleLiveEvent<OnboardingStep>() }

    /**
     * Holds every request subscription so onCleared can cancel them together.
     */
    val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Called after leaving the loyalty program succeeds: it stops progress, tracks termsDisagreed,
     * posts a LockException with the LOGIN_NO_WELCOME screen type on the EventBus and clears the
     * block session last.
     */
    private fun navigateToLogin() {
        state.setValue(ViewState.ProgressState(false))
        trackUnblockEvent()
        EventBus.post(
            AnalyticsEvent(
                LockException(),
                LoginActivity.ScreenType.LOGIN_NO_WELCOME,
            ),
        )
        BlockSession.clearBlockData()
    }

    private fun trackBlockEvent(){
        tracker.onEvent(BlockingEvents.cardBlocked())
    }

    private fun trackUnblockEvent(){
        tracker.onEvent(BlockingEvents.termsDisagreed())
    }

    /**
     * Progress is turned off before CodeResendState so the view leaves the loading state first.
     */
    private fun showResendState() {
        state.setValue(ViewState.ProgressState(false))
        state.setValue(ViewState.CodeResendState)
    }

    private fun confirmBlockCode(code: String) {
        // True only for BLOCK; for UNBLOCK, the other type routed here, it is false and the use
        // case is asked to unblock.
        val isBlock = BlockSession.getBlockData().blockConfirmType == BlockConfirmType.BLOCK
        // Throws if no contact was selected; the exception is raised in onCodeEntered before any
        // request is made.
        val cardNumber = BlockSession.getBlockData().selectedContact!!

        disposables.add(
            blockCardUseCase.blockCard(isBlock, cardNumber, code)
                .doOnSubscribe { state.setValue(ViewState.ProgressState(true)) }
                .subscribe(
                    {
                        // isBlock and cardNumber were captured before the request, so the session
                        // data can be cleared last without affecting this handler.
                        state.setValue(ViewState.ProgressState(false))

                        // Only blocking is tracked; a successful unblock posts the event without
                        // analytics.
                        if (isBlock) {
                            trackBlockEvent()
                        }

                        EventBus.post(
                            LoyaltyCardBlockEvent(
                                isBlock,
                            ),
                        )

                        state.setValue(ViewState.BlockedChangesState)
                        BlockSession.clearBlockData()
                    },
                    {
                        // On failure the BlockSession data stays, so the user can enter another
                        // code for the same card.
                        Timber.e(it)
                        state.setValue(ViewState.ProgressState(false))
                        state.setValue(
                            ViewState.ErrorState(
                                Pair(
                                    it,
                                    errorHandler.getErrorMessage(it),
                                ),
                            ),
                        )
                    },
                ),
        )
    }

    private fun confirmCancelLoyaltyCode(code: String) {
        // Same precondition as for blocking: a missing selected contact throws before the request
        // starts.
        val cardNumber = BlockSession.getBlockData().selectedContact!!

        disposables.add(
            loyaltyCardRepository.leaveLoyalty(cardNumber, code)
                .doOnSubscribe { state.setValue(ViewState.ProgressState(true)) }
                .subscribe(
                    {
                        navigateToLogin()
                    },
                    {
                        Timber.e(it)
                        state.setValue(ViewState.ProgressState(false))
                        state.setValue(
                            ViewState.ErrorState(
                                Pair(
                                    it,
                                    errorHandler.getErrorMessage(it),
                                ),
                            ),
                        )
                    },
                ),
        )
    }

    companion object {
    }

    override fun onCleared() {
        // Manually dispose the Rx disposables
        disposables.dispose()
        // Runs after disposal, so no pending request can restart the timer once it is cleared.
        lockDelegate.onCleared()
    }

    override fun setCodeVisible(visible: Boolean) {
        // The visibility is kept in BlockSession, not in this presenter.
        BlockSession.setBlockScreenVisible(visible)
    }

    override fun resendCode() {
        // Both selector and selectedContact must be set, or !! throws before a new code is
        // requested.
        val selectorType = BlockSession.getBlockData().selector!!
        val selector = BlockSession.getBlockData().selectedContact!!
        val tag = ReasonOfSend.CardChangeState
        disposables.add(
            loyaltyCardRepository.confirmBlock(ConfirmationRequest(selectorType, selector, tag))
                .doOnSubscribe {
                    state.setValue(ViewState.ProgressState(true))
                }
                .subscribe(
                    {
                        showResendState()
                    },
                    {
                        Timber.e(it)
                        state.setValue(ViewState.ProgressState(false))
                        // Only an ApiErrorException of type SendConfirmationLockedException skips
                        // the error message: the lock time, which must be non-null, is given to
                        // the timer, the countdown restarts, and return@subscribe leaves the
                        // handler without setting ErrorState.
                        if (it is ApiErrorException) {
                            val error = it.error
                            if (error.errorType == ErrorType.SendConfirmationLockedException) {
                                lockDelegate.blockFor(error.time!!)
                                lockDelegate.startCountdown()
                                return@subscribe
                            }
                        }
                        state.setValue(
                            ViewState.ErrorState(
                                Pair(
                                    it,
                                    errorHandler.getErrorMessage(it),
                                ),
                            ),
                        )
                    },
                ),
        )
    }

    override fun onCodeEntered(code: String) {
        // Any non-empty input clears a previous error or resend message; an empty code leaves the
        // current state.
        if (code.length > 0) state.setValue(ViewState.InitialState)

        // Only exactly six characters submit: "12345" only resets the state, while "123456" with
        // type BLOCK calls confirmBlockCode. Any other type, including null, does nothing.
        if (code.length == 6) {
            when (BlockSession.getBlockData().blockConfirmType) {
                BlockConfirmType.BLOCK, BlockConfirmType.UNBLOCK -> {
                    confirmBlockCode(code)
                }
                BlockConfirmType.CANCEL_LOYALTY -> {
                    confirmCancelLoyaltyCode(code)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }
}
