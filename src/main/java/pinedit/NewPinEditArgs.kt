package pinedit

import android.os.Bundle

/** Arguments of the change flow's new-PIN step: the current PIN, checked on the step before. */
class NewPinEditArgs(val oldpin: String?) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = NewPinEditArgs(bundle.getString("oldpin"))
    }
}
