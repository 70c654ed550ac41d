/*
 * Makes one PIN screen serve as the presenter callbacks, the PinInput callbacks and an ErrorView
 * at once. Most members are default methods that forward to the abstract primitives declared at
 * the end, so the screen's own work is done in those primitives. Several callbacks share one
 * primitive: onPinEnterFinished and showPinScreen both show the keyboard, and
 * showBlockTimerStarted and clearPinError both call clearError.
 */
package lt.telrimex.aciu.features.pin

import androidx.annotation.StringRes
import app.injection.ErrorView
import lt.telrimex.app.R

interface PinView2 : ErrorView, PinPresenter.PinViewCallbacks, PinInput.PinViewCallbacks {
  fun setVisibility(visibility: Int) = setBottomVisibility(visibility)

  fun close()

  fun showPin(pin: String) = onPinSubmitted(pin)

  fun showPinAndPayment(pin: String?, autoPayment: Boolean) = returnToShop(pin, autoPayment)

  fun showContactDetails(email: String?, phone: String?) = navigateToPinReset(email, phone)

  override fun onPinEnterFinished() = showKeyboard()

  override fun showPinError(@StringRes error: Int) = showErrorResource(error)

  // The biometric prompt succeeded: the stored PIN is submitted as if typed.
  fun submitStoredPin(pin: String?) { pin?.let { onPinEntered(it) } }
  override fun showMessage(@StringRes message: Int)

  fun showError(errorMessage: String)

  /**
   * The pin must be non-null here, since a null throws at the !! before the dialog opens.
   */
  fun showPinEntered(pin: String?) = showConfirmPinDialog(pin!!)

  override fun showBlockTimerStarted() = clearError()

  override fun hideBlockTimer() = hideHintText()

  // The rest of the presenters' calls, in the screen's own terms.
  fun showProgress() = showMessage(R.string.progressMessage)
  fun showPinScreen() = showKeyboard()
  fun showErrorRes(@StringRes error: Int) = showErrorResource(error)
  fun showErrorMessage(message: String) = showError(message)
  /**
   * Resolves to the Int overload of showErrorMessage declared below, not the String overload.
   */
  fun showBiometricError(@StringRes error: Int) = showErrorMessage(error)
  fun clearPin() = clearPinInput()
  override fun showBlockedState() = clearPinInput()
  override fun disablePinInput() = hideKeyboard()
  override fun enablePinInput() = enableInput()
  override fun clearPinError() = clearError()
  /**
   * A null text shows as an empty string, because showBlocked takes a non-null String.
   */
  override fun showBlockTimeText(text: String?) = showBlocked(text.orEmpty())

  // A confirmed PIN goes back to the caller unless the screen does something else with it.
  fun onPinSubmitted(pin: String) = closePinScreen(pin)

  fun setBottomVisibility(visibility: Int)
  fun returnToShop(pin: String?, autoPayment: Boolean)
  fun closePinScreen(pin: String)
  fun navigateToPinReset(email: String?, phone: String?)
  fun showConfirmPinDialog(pin: String)
  fun showErrorResource(@StringRes error: Int)
  fun showErrorMessage(@StringRes message: Int)
  fun showLoading(@StringRes resId: Int)
  fun dismissLoading()
  fun showKeyboard()
  fun hideKeyboard()
  fun hideHintText()
  fun clearPinInput()
  fun clearError()
  fun enableInput()
  fun showBlocked(text: String)
  fun resetWindowState()
}
