package lt.telrimex.aciu.features.pin

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import lt.telrimex.app.R

/** The forgotten-PIN route from a PIN screen to the code-sending screen of the PIN reset. */
object PinToResetDirections {

    /**
     * Arguments as the code-sending screen reads them, "email" and "phoneNo"; its screen "type" (PIN_RESET) is the
     * default that the reset route's destination declares in the graph.
     */
    fun pinToReset(email: String?, phone: String?): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.pinToReset
        override val arguments: Bundle = bundleOf("email" to email, "phoneNo" to phone)
    }
}
