/*
 * Runs the contact flow for blocking a loyalty card. The chosen selector and contact are written
 * into BlockSession, and a confirmation request is sent. Success and a send-locked error both lead
 * to the block code screen. Progress is toggled around the request, and other errors become an
 * ErrorState with a resolved message. onCleared disposes the request and releases the block timer.
 */
package lt.telrimex.aciu.features.onboarding.contacts

import timber.log.Timber
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import block.BlockSession
import event.SingleLiveEvent
import lt.telrimex.aciu.features.onboarding.code.CodeScreenType
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.request.ConfirmationRequest
import navigation.CodeScreenIdProvider
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.onboarding.BlockTimerImpl
import app.repository.LoyaltyCardApi
import app.sms.CodeControllerArgs

class LoyaltyContactsDelegate(
    private val errorHandler: ErrorMessageResolver,
    private val loyaltyCardRepository: LoyaltyCardApi,
    private val lockedUseCase: BlockTimerImpl,
    private val codeScreenIdProvider: CodeScreenIdProvider
) : ContactsDelegate {

    override val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    override val progressEvents by lazy { SingleLiveEvent<ContactsDelegate.ContactsState>() }
    override val navigationEvents: SingleLiveEvent<Pair<Int, Bundle?>> by lazy { SingleLiveEvent() }

    /**
     * Built once from BlockSession on first access and never updated afterwards, so later changes
     * to the block data are not reflected.
     */
    private val contactSourceLiveData: LiveData<ContactsDelegate.ContactSource> by lazy {
        MutableLiveData(ContactsDelegate.ContactSource(BlockSession.getBlockData().blockEmail, BlockSession.getBlockData().blockPhone))
    }

    override val contactSource: LiveData<ContactsDelegate.ContactSource>
        get() = contactSourceLiveData

    override fun onCleared() {
        disposables.clear()
        lockedUseCase.onCleared()
    }

    override fun updateSelector(selectorType: SelectorType, userSelectedSelectorValue: String?) {
        BlockSession.getBlockData().selector = selectorType
        BlockSession.getBlockData().selectedContact = userSelectedSelectorValue
        // Both values are read back after being stored. userSelectedSelectorValue must be
        // non-null: a null value makes the second !! throw to the caller before any request is
        // sent.
        val value = BlockSession.getBlockData().selector!!
        val requestCode = BlockSession.getBlockData().selectedContact!!
        disposables.add(
            loyaltyCardRepository.confirmBlock(
                ConfirmationRequest(
                    value,
                    requestCode,
                    ReasonOfSend.CardChangeState
                )
            )
                .doOnSubscribe {
                    // Runs on subscription, so progress is shown before the request starts.
                    progressEvents.setValue(ContactsDelegate.ContactsState.ProgressState(true))
                }
                .subscribe({
                    progressEvents.setValue(ContactsDelegate.ContactsState.ProgressState(false))
                    navigateToBlockScreen()
                }, { error ->
                    onError(error)
                })
        )
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
        progressEvents.setValue(ContactsDelegate.ContactsState.ProgressState(false))
        // A send-locked API error carries a lock time. The timer is set from that time and
        // started, and the user is still sent to the block screen instead of seeing an error.
        if (error is ApiErrorException && error.error.errorType == ErrorType.SendConfirmationLockedException) {
            lockedUseCase.blockFor(error.error.time!!)
            lockedUseCase.startCountdown()
            navigateToBlockScreen()
        } else {
            progressEvents.setValue(
                ContactsDelegate.ContactsState.ErrorState(
                    Pair(
                        error,
                        errorHandler.getErrorMessage(error)
                    )
                )
            )
        }
    }

    private fun navigateToBlockScreen() {
        // The block code screen takes only its type as arguments; the destination id comes from
        // codeScreenIdProvider.
        val payload = CodeControllerArgs.Builder(CodeScreenType.BLOCK)
            .build().toBundle()

        navigationEvents.setValue(Pair(codeScreenIdProvider.getCodeScreenId(), payload))
    }
}
