/*
 * When a pin is submitted, hides the keyboard, clears the shared show-pin flag and finishes the
 * hosting activity.
 */
package lt.telrimex.aciu.features.pin

import android.view.WindowManager

import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity

class OnStartPinController : PinControllerV2() {

    override fun onPinSubmitted(pin: String) {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        BaseLoggedInActivity.setShowPin(false)

        requireActivity().finish()
    }
}
