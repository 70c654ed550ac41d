/*
 * Confirms a changed PIN by sending the old PIN and new PIN from navigation arguments, plus the
 * PIN just typed, to the presenter's processPinEntry.
 */
package lt.telrimex.aciu.features.pin.edit

import pinedit.NewPinConfirmArgs
import android.os.Bundle
import android.view.View

class NewPinConfirmController : PinEditController() {

    private lateinit var oldPin: String
    private lateinit var newPin: String

    /**
     * Both lateinit fields are set in onViewCreated, and the text watcher is only attached later
     * in onStart, so they are filled before any submit.
     */
    override fun submitPin(pin: String): Boolean {
        return pinEditPresenter.processPinEntry(oldPin, newPin, pin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = NewPinConfirmArgs.fromBundle(requireArguments())

        oldPin = args.oldpin
        newPin = args.newpin
    }
}
