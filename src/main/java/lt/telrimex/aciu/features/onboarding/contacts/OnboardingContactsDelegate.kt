/*
 * Runs the contact flow during onboarding. updateSelector sends a physical confirmation for the
 * session's card, stores the returned or chosen contact in OnboardingSession, and opens the next
 * onboarding step. A send-locked error also opens that step after setting the block timer, while
 * other errors become ErrorState messages. Progress shows from subscription until success or
 * failure, and onCleared only disposes the pending request.
 */
package lt.telrimex.aciu.features.onboarding.contacts

import timber.log.Timber
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import event.SingleLiveEvent
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.onboarding.PhysicalConfirmationSendRequest
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.onboarding.AuthMode
import app.onboarding.BlockTimerImpl
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.OnboardingRepository

class OnboardingContactsDelegate(
    private val errorHandler: ErrorMessageResolver,
    private val onboardingRepository: OnboardingRepository,
    private val lockedUseCase: BlockTimerImpl
) : ContactsDelegate {

    override val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    override val progressEvents by lazy { SingleLiveEvent<ContactsDelegate.ContactsState>() }
    override val navigationEvents: SingleLiveEvent<Pair<Int, Bundle?>> by lazy { SingleLiveEvent() }

    /**
     * Snapshot of the session email and phone taken on first access; the session writes in
     * updateSelector do not update it.
     */
    private val contactSourceLiveData: LiveData<ContactsDelegate.ContactSource> by lazy {
        MutableLiveData(ContactsDelegate.ContactSource(OnboardingSession.session.email, OnboardingSession.session.phone))
    }

    override val contactSource: LiveData<ContactsDelegate.ContactSource>
        get() = contactSourceLiveData

    override fun onCleared() {
        disposables.clear()
    }

    override fun updateSelector(selectorType: SelectorType, userSelectedSelectorValue: String?) {
        // Requires a card number already stored in the onboarding session; without it, the !!
        // throws before the request is built.
        val cardNumber = OnboardingSession.session.cardNo!!
        disposables.add(
            onboardingRepository.sendPhysicalConfirmation(
                PhysicalConfirmationSendRequest(
                    selectorType,
                    null,
                    cardNumber,
                    null,
                    ReasonOfSend.LCDataUpdate
                )
            )
                .doOnSuccess { response ->
                    val selectorValue = response.selectorValue ?: userSelectedSelectorValue
                    // Any selector type other than EMAIL or PHONE throws here. RxJava turns the
                    // throw into an error signal, so it ends in onError as an ErrorState.
                    when (selectorType) {
                        // Keeps exactly one contact in the session, and the server's selectorValue
                        // takes precedence over the user's value. For example, a PHONE selection
                        // with a null response value stores the typed phone and clears the email.
                        SelectorType.EMAIL -> {
                            OnboardingSession.session.email = selectorValue
                            OnboardingSession.session.phone = null
                        }
                        SelectorType.PHONE -> {
                            OnboardingSession.session.phone = selectorValue
                            OnboardingSession.session.email = null
                        }
                        else -> throw IllegalStateException("such selector type is not supported: ${selectorType.name}")
                    }
                }
                .doOnSubscribe { progressEvents.setValue(ContactsDelegate.ContactsState.ProgressState(true)) }
                .subscribe({
                    progressEvents.setValue(ContactsDelegate.ContactsState.ProgressState(false))
                    openCodeScreen()
                }, { error ->
                    onError(error)
                })
        )
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
        progressEvents.setValue(ContactsDelegate.ContactsState.ProgressState(false))
        // Unlike the loyalty flow, the timer is only given the lock time and is not started here.
        // The session contact stays unchanged, because doOnSuccess never ran.
        if (error is ApiErrorException && error.error.errorType == ErrorType.SendConfirmationLockedException) {
            lockedUseCase.blockFor(error.error.time!!)
            openCodeScreen()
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

    private fun openCodeScreen() {
        // LOGIN sessions continue from LoginStep and all others from PhysicalRegistrationStep. The
        // step returned by OnboardingQueue.nextStep supplies the screen id and arguments sent as
        // one navigation event.
        val step = if (OnboardingSession.session.onboardingType == AuthMode.LOGIN) {
            OnboardingStep.LoginStep
        } else {
            OnboardingStep.PhysicalRegistrationStep
        }
        val next = OnboardingQueue.nextStep(step)

        navigationEvents.setValue(Pair(next.screenId, next.createArguments()))
    }
}
