package pinedit

import android.os.Bundle

/** Arguments of the create/reset confirmation step: the new PIN typed on the step before. */
class PinConfirmArgs(val newpin: String) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PinConfirmArgs(requireNotNull(bundle.getString("newpin")) { "Required argument \"newpin\" is missing" })
    }
}
