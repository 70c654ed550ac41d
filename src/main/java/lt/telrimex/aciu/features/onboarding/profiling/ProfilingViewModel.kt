/*
 * Records the user's profiling choice and sends it to the server. Accepting or declining writes
 * allowProfiling into the shared OnboardingSession, then submitProfile builds an
 * UpdateOnboardingRequest from the session's selector and that flag. Progress, errors and
 * privacy-policy requests go out on one state event stream. A successful update publishes the step
 * that follows WaitStep on a separate event. Each request subscription is held in a
 * CompositeDisposable that is cleared with the view model.
 */
package lt.telrimex.aciu.features.onboarding.profiling

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import event.SingleLiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.onboarding.UpdateOnboardingRequest
import app.network.ErrorMessageResolver
import app.onboarding.AuthMode
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.OnboardingRepository
import timber.log.Timber

class ProfilingViewModel(
    private val errorHandler: ErrorMessageResolver,
    private val onboardingRepository: OnboardingRepository,
) : ViewModel() {

    sealed class ViewState {

        class ErrorState(
            val error: Pair<Throwable, String>,
        ) : ViewState()

        class ProgressState(
            val progress: Boolean,
        ) : ViewState()

        data object PrivacyPolicyState : ViewState()
    }

    private val disposables = CompositeDisposable()

    /**
     * Created lazily, on first access through getState or a state update.
     */
    private val stateData: SingleLiveEvent<ViewState> by lazy {
        SingleLiveEvent()
    }

    private val profileDataEvent: SingleLiveEvent<OnboardingStep?> by lazy {
        SingleLiveEvent(null)
    }

    fun getState(): LiveData<ViewState> = stateData

    fun getProfileData() = profileDataEvent

    fun acceptProfile() {
        // The flag goes into the session first because submitProfile reads it back from there
        // rather than taking a parameter.
        OnboardingSession.session.allowProfiling = true
        submitProfile()
    }

    fun declineProfile() {
        OnboardingSession.session.allowProfiling = false
        submitProfile()
    }

    fun showPrivacyPolicy() {
        stateData.setValue(ViewState.PrivacyPolicyState)
    }

    private fun submitProfile() {
        val requestSelector = buildRequestSelector()
        val isProfilingAccepted = OnboardingSession.session.allowProfiling
        val body = UpdateOnboardingRequest(
            selector = requestSelector.first,
            selectorValue = requestSelector.second,
            profilingAgreement = isProfilingAccepted,
        )
        // doOnSubscribe posts ProgressState(true) as soon as the request is subscribed, before any
        // result arrives.
        val disposable = onboardingRepository
            .updateOnboarding(body)
            .doOnSubscribe { stateData.setValue(ViewState.ProgressState(true)) }
            .subscribe({
                stateData.setValue(ViewState.ProgressState(false))
                // The step after WaitStep may be null, which the controller ignores.
                profileDataEvent.setValue(OnboardingQueue.nextStep(OnboardingStep.WaitStep))
            }, { throwable ->
                Timber.e(throwable)
                // Progress is switched off before the error is posted, so the controller dismisses
                // the saving message before it handles the error.
                stateData.setValue(ViewState.ProgressState(false))
                stateData.setValue(
                    ViewState.ErrorState(
                        Pair(
                            throwable, errorHandler.getErrorMessage(throwable)
                        )
                    )
                )
            })
        disposables.add(disposable)
    }

    // Physical card registrations are identified by the card number
    private fun buildRequestSelector(): Pair<SelectorType, String> {
        val session = OnboardingSession.session
        // For REGISTRATION_PHYSICAL the pair is (Card, cardNo), and a null cardNo throws here;
        // every other mode uses the session's selector pair unchanged.
        return if (session.onboardingType == AuthMode.REGISTRATION_PHYSICAL) {
            Pair(SelectorType.Card, session.cardNo!!)
        } else {
            session.selector
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes any request still running, so its callbacks no longer post to the
        // events afterwards.
        disposables.clear()
    }
}
