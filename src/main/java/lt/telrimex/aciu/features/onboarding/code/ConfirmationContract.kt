/*
 * Defines the link between the code input view model and its presenter: actions for visibility,
 * resending, entered codes and cleanup, plus observable view state, lock step events and a lock
 * timer. ViewState lists the states a confirmation screen can show.
 */
package lt.telrimex.aciu.features.onboarding.code

import event.SingleLiveEvent
import app.onboarding.BlockTimer
import app.onboarding.OnboardingStep

interface ConfirmationContract {

    val lockDelegate: BlockTimer
    fun onCleared()
    fun setCodeVisible(visible: Boolean)
    fun resendCode()
    fun onCodeEntered(code: String)

    val state: SingleLiveEvent<ViewState>
    val lockStateLiveData: SingleLiveEvent<OnboardingStep>

    sealed class ViewState {
        data object InitialState : ViewState()
        data object CodeResendState : ViewState()
        data class ProgressState(val inProgress: Boolean) : ViewState()
        data class ErrorState(val error: Pair<Throwable, String>) : ViewState()
        data class FatalErrorState(val error: Pair<Throwable, String>) : ViewState()
        data object BlockedChangesState : ViewState()
    }
}
