/*
 * Wraps a ConfirmationContract so the screen can observe code-confirmation state, while code
 * processing, resending and the lock countdown all go through that delegate. The delegate's lock
 * timer is started once at construction, and onCleared passes cleanup on to the delegate.
 * Separately, onSmsReceived turns an incoming SMS body into text in textState, which the PinView
 * binding shows in the input.
 */
package lt.telrimex.aciu.features.onboarding.code

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import event.SingleLiveEvent
import app.onboarding.BlockTimer
import app.onboarding.OnboardingStep
import app.sms.SmsCodeExtractor

/**
 * Extracts the confirmation code from SMS messages and delegates code processing to a [ConfirmationContract].
 */
class CodeInputViewModel(
    private val codeSMSExtractor: SmsCodeExtractor,
    private val codeDelegate: ConfirmationContract,
) : ViewModel(), ConfirmationContract, BlockTimer {

    var isResendBlocked = false

    /**
     * Captured once at construction, so startCountdown and countdown use this instance, while
     * lockDelegate reads the delegate's timer again on each access.
     */
    private val lockTimer: BlockTimer = codeDelegate.lockDelegate

    init {
        // Starts the countdown as soon as the view model exists, before the screen makes any call.
        codeDelegate.lockDelegate.startCountdown()
    }

    public override fun onCleared() {
        super.onCleared()
        codeDelegate.onCleared()
    }

    override val state: SingleLiveEvent<ConfirmationContract.ViewState>
        get() = codeDelegate.state

    override fun setCodeVisible(visible: Boolean) {
        codeDelegate.setCodeVisible(visible)
    }

    override fun resendCode() {
        codeDelegate.resendCode()
    }

    override fun onCodeEntered(code: String) {
        codeDelegate.onCodeEntered(code)
    }

    override val lockDelegate: BlockTimer
        get() = codeDelegate.lockDelegate

    override fun startCountdown() {
        lockTimer.startCountdown()
    }

    override val countdown: MutableLiveData<Long>
        get() = lockTimer.countdown

    override val lockStateLiveData: SingleLiveEvent<OnboardingStep>
        get() = codeDelegate.lockStateLiveData

    fun onSmsReceived(message: String?) {
        // When the extractor returns null, textState is left unchanged, so text already typed is
        // kept.
        codeSMSExtractor.extractCode(message)?.let {
            textState.setValue(InputState.Text(it))
        }
    }

    sealed class InputState(val text: String) {
        class Text(codeText: String) : InputState(codeText)
    }

    interface Factory {
        fun create(codeDelegate: ConfirmationContract): CodeInputViewModel
    }

    /**
     * Created on first access; the binding adapters in PinViewBindings read and write it through
     * the inputState attribute.
     */
    val textState: MutableLiveData<InputState> by lazy {
        MutableLiveData()
    }
}
