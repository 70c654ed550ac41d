package pinedit

import android.os.Bundle

/** Arguments of the change flow's confirmation step: the current PIN and the new one. */
class NewPinConfirmArgs(val oldpin: String, val newpin: String) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = NewPinConfirmArgs(
            requireNotNull(bundle.getString("oldpin")) { "Required argument \"oldpin\" is missing" },
            requireNotNull(bundle.getString("newpin")) { "Required argument \"newpin\" is missing" }
        )
    }
}
