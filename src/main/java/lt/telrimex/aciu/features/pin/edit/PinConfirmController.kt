/*
 * Confirms a newly created PIN by passing the new PIN from navigation arguments and the re-typed
 * PIN to processPinEntry, with no old PIN.
 */
package lt.telrimex.aciu.features.pin.edit

import pinedit.PinConfirmArgs
import android.os.Bundle
import android.view.View

class PinConfirmController : PinEditController() {

    private lateinit var newPin: String

    override fun submitPin(pin: String): Boolean {
        return pinEditPresenter.processPinEntry(null, newPin, pin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = PinConfirmArgs.fromBundle(requireArguments())

        newPin = args.newpin
    }
}
