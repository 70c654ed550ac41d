/*
 * Handles the new-PIN step of a change by passing the old PIN from navigation arguments and the
 * typed PIN to processPinEntry, with no confirmation value yet.
 */
package lt.telrimex.aciu.features.pin.edit

import pinedit.NewPinEditArgs
import android.os.Bundle
import android.view.View

class NewPinEditController : PinEditController() {

    private var oldPin: String? = null

    override fun submitPin(pin: String): Boolean {
        return pinEditPresenter.processPinEntry(oldPin, pin, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = NewPinEditArgs.fromBundle(requireArguments())
        oldPin = args.oldpin
    }
}
