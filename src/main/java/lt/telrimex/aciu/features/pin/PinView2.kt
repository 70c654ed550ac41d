package lt.telrimex.aciu.features.pin

import androidx.annotation.StringRes
import app.injection.ErrorView

/**
 * Adds screen actions to the presenter callbacks; the redeclared overrides keep the same
 * signatures.
 */
interface PinView2 : ErrorView, PinPresenter.PinViewCallbacks {
  fun setVisibility(visibility: Int)

  fun close()

  fun showPin(pin: String)

  fun showPinAndPayment(pin: String, autoPayment: Boolean)

  fun showContactDetails(email: String?, phone: String?)

  override fun onPinEnterFinished()

  override fun showPinError(@StringRes error: Int)

  fun showPinFailure(pin: String?)
  fun showMessage(@StringRes message: Int)

  fun showError(errorMessage: String?)

  fun showPinEntered(pin: String?)

  override fun showBlockTimerStarted()

  override fun hideBlockTimer()
}
