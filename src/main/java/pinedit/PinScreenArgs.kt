package pinedit

import android.os.Bundle
import lt.telrimex.aciu.features.pin.edit.PinScreenType

/** Arguments of every PIN create/change screen: the required step "type". */
class PinScreenArgs(val type: PinScreenType) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PinScreenArgs(requireNotNull(bundle.getSerializable("type") as PinScreenType?) { "Required argument \"type\" is missing" })
    }
}
