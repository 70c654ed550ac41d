package lt.telrimex.aciu.features.onboarding.code

import timber.log.Timber
import analytics.AnalyticsTracker
import block.BlockSession
import block.CardBlockUseCase
import bus.EventBus
import event.SingleLiveEvent
import events.AnalyticsEvent
import events.LoyaltyCardBlockEvent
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

    override val state = SingleLiveEvent<ViewState>(ViewState.InitialState)
    override val lockStateLiveData : SingleLiveEvent<OnboardingStep> by lazy { SingleLiveEvent<OnboardingStep>(null) }

    val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    private fun navigateToLogin() {
        state.q(ViewState.ProgressState(false))
        // Leaving the program is reported through trackUnblockEvent, which sends termsDisagreed.
        trackUnblockEvent()
        EventBus.post(
            AnalyticsEvent(
                LockException(),
                LoginActivity.ScreenType.LOGIN_NO_WELCOME,
            ),
        )
        // Cleared last, after the navigation event has been posted.
        BlockSession.clearBlockData()
    }

    private fun trackBlockEvent(){
        tracker.onEvent(BlockingEvents.cardBlocked())
    }

    private fun trackUnblockEvent(){
        tracker.onEvent(BlockingEvents.termsDisagreed())
    }

    private fun showResendState() {
        state.q(ViewState.ProgressState(false))
        state.q(ViewState.CodeResendState)
    }

    private fun confirmBlockCode(code: String) {
        // Only BLOCK yields true, so UNBLOCK calls the same use case with isBlock false.
        val isBlock = BlockSession.blockData.confirmType == BlockConfirmType.BLOCK
        // Throws if no card number is in BlockSession, so it must be set before a code can be
        // entered.
        val cardNumber = BlockSession.blockData.cardNumber!!

        disposables.a(
            blockCardUseCase.blockCard(isBlock, cardNumber, code)
                .A { state.q(ViewState.ProgressState(true)) }
                .p0(
                    {
                        state.q(ViewState.ProgressState(false))

                        // Only a successful block is tracked here; a successful unblock sends no
                        // analytics event.
                        if (isBlock) {
                            trackBlockEvent()
                        }

                        // cardId is read from BlockSession here, so this post has to stay before
                        // clearBlockData below or it would carry cleared data.
                        EventBus.post(
                            LoyaltyCardBlockEvent(
                                isBlock,
                                BlockSession.blockData.cardId,
                            ),
                        )

                        state.q(ViewState.BlockedChangesState)
                        // Block data is cleared only on success; after an error it stays so the
                        // user can enter the code again.
                        BlockSession.clearBlockData()
                    },
                    {
                        Timber.e(it)
                        state.q(ViewState.ProgressState(false))
                        state.q(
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
        // Throws if BlockSession holds no card number.
        val cardNumber = BlockSession.blockData.cardNumber!!

        disposables.a(
            loyaltyCardRepository.leaveLoyalty(cardNumber, code)
                .r { state.q(ViewState.ProgressState(true)) }
                .F(
                    {
                        navigateToLogin()
                    },
                    {
                        Timber.e(it)
                        state.q(ViewState.ProgressState(false))
                        state.q(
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

    /**
     * Subscriptions are disposed first, then the lock timer is cleared.
     */
    override fun onCleared() {
        // Manually dispose the Rx disposables
        disposables.d()
        lockDelegate.onCleared()
    }

    override fun setCodeVisible(visible: Boolean) {
        BlockSession.setBlockScreenVisible(visible)
    }

    override fun resendCode() {
        // Both selectorType and cardNumber must be present in BlockSession, otherwise this throws.
        val selectorType = BlockSession.blockData.selectorType!!
        val selector = BlockSession.blockData.cardNumber!!
        val tag = ReasonOfSend.CardChangeState
        disposables.a(
            loyaltyCardRepository.confirmBlock(ConfirmationRequest(selectorType, selector, tag))
                .r {
                    state.q(ViewState.ProgressState(true))
                }
                .F(
                    {
                        showResendState()
                    },
                    {
                        Timber.e(it)
                        state.q(ViewState.ProgressState(false))
                        if (it is ApiErrorException) {
                            val error = it.getError()
                            // A send lock is shown through the lock countdown rather than as an
                            // error; the return skips the ErrorState below.
                            if (error.errorType == ErrorType.SendConfirmationLockedException) {
                                // lockTimeSeconds is expected for this error type; a null value
                                // throws here.
                                lockDelegate.blockFor(error.lockTimeSeconds!!)
                                lockDelegate.startCountdown()
                                return@F
                            }
                        }
                        state.q(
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
        // Any non-empty input resets the view to InitialState, replacing a shown error or resend
        // state as soon as the user types.
        if (code.length > 0) state.q(ViewState.InitialState)

        // Only exactly six characters submit the code; shorter input only resets the state.
        if (code.length == 6) {
            // Other confirm types, including null, are ignored.
            when (BlockSession.blockData.confirmType) {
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
