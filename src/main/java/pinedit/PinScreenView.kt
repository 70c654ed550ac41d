/*
 * Turns the calls of two callers into the screen's own small set of actions: default methods
 * rename presenter and lockout callbacks onto abstract members that a screen implements once.
 * Several callbacks share one action, such as clearPinInput behind both clearPin and
 * showBlockedState, and showError behind both showPinMismatch and showPinError.
 */
package pinedit

import androidx.annotation.StringRes
import app.injection.ErrorView
import lt.telrimex.aciu.features.pin.PinInput
import lt.telrimex.aciu.features.pin.PinPresenter
import lt.telrimex.app.R

/**
 * The PIN create/change screen as PinEntryPresenter and the attempt lockout (PinPresenter) drive it;
 * their calls map onto the screen's own actions.
 */
interface PinScreenView : ErrorView, PinPresenter.PinViewCallbacks, PinInput.PinViewCallbacks {
    // PinEntryPresenter's calls
    fun showBiometricError(@StringRes error: Int) = showMessage(error)
    fun onBiometricAuthenticated(pin: String) = onPinEntered(pin)
    fun clearPin() = clearPinInput()
    /**
     * Maps to the shared showError with a fixed string, the same action that showPinError uses.
     */
    fun showPinMismatch() = showError(R.string.pinMismatch)
    fun showValidationError(message: String) = showErrorMessage(message)
    fun setBiometricButtonVisible(visible: Boolean) = setActionButtonVisible(visible)
    fun openEnterNewPin(pin: String) = navigateToNewPin(pin)
    fun openConfirmChangedPin(oldPin: String, pin: String) = navigateToNewPinConfirm(oldPin, pin)
    fun onPinChanged(pin: String, closeDelaySeconds: Int) = navigateToSuccess(pin, closeDelaySeconds)
    fun openConfirmPin(pin: String) = navigateToEditConfirm(pin)
    fun openConfirmPinForward(pin: String) = navigateToConfirmPin(pin)
    fun offerBiometrics(pin: String, forward: Boolean) = showConfirmDialog(pin, forward)
    fun onPinCreated(pin: String) = onPinAccepted(pin)
    fun onPinCreatedForward(pin: String) = navigateToPinRequest(pin)
    /**
     * The only member in the presenter group with no default, so each screen must implement it.
     */
    fun showProgress(@StringRes message: Int)

    // PinPresenter's lockout calls
    override fun showBlockedState() = clearPinInput()
    /**
     * Here disabling only hides the keyboard; locking the field goes through showBlockTimeText,
     * which calls lockInput.
     */
    override fun disablePinInput() = hideKeyboard()
    /**
     * Starting the block timer clears any shown error, the same action as clearPinError.
     */
    override fun showBlockTimerStarted() = clearErrorMessage()
    override fun enablePinInput() = unlockInput()
    override fun onPinEnterFinished() = requestPinFocus()
    override fun showPinError(@StringRes error: Int) = showError(error)
    override fun clearPinError() = clearErrorMessage()
    /**
     * A null text becomes an empty string, since lockInput takes a non-null String.
     */
    override fun showBlockTimeText(text: String?) = lockInput(text.orEmpty())
    override fun hideBlockTimer() = hideAttemptCounter()

    // The screen's own actions
    fun showError(@StringRes error: Int)
    fun showErrorMessage(errorMessage: String)
    fun showGenericError()
    fun clearPinInput()
    fun clearErrorMessage()
    fun hideAttemptCounter()
    fun lockInput(text: String)
    fun unlockInput()
    fun requestPinFocus()
    fun hideKeyboard()
    fun setActionButtonVisible(visible: Boolean)
    fun applyWindowSettings()
    fun navigateToNewPin(oldPin: String)
    fun navigateToNewPinConfirm(oldPin: String, pin: String)
    fun navigateToSuccess(pin: String, closeDelaySeconds: Int)
    fun navigateToEditConfirm(pin: String)
    fun navigateToConfirmPin(pin: String)
    fun navigateToPinRequest(pin: String)
    fun showConfirmDialog(pin: String, forward: Boolean)
    fun onPinAccepted(pin: String)
}
