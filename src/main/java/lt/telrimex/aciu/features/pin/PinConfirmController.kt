/*
 * Returns the entered pin to the caller as the Pin value of the PinRequest fragment result, hiding
 * the keyboard first, then leaves by popping the navigation back stack.
 */
package lt.telrimex.aciu.features.pin

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController

class PinConfirmController : PinControllerV2() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clear the pin result until a new one is entered
        setFragmentResult("PinRequest", bundleOf("Pin" to null))
    }

    override fun onPinSubmitted(pin: String) {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        returnPin(pin)
    }

    private fun returnPin(pin: String?) {
        setFragmentResult("PinRequest", bundleOf("Pin" to pin))
        // The result is set before the pop, so the previous destination can read the pin once it
        // is back on screen.
        findNavController()
            .popBackStack()
    }
}
