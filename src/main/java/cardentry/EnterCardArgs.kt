package cardentry

import android.os.Bundle

/**
 * Arguments of the card-entry screen: isFromWallet is true when a stored card is being replaced; absent means
 * false.
 */
class EnterCardArgs(val isFromWallet: Boolean = false) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnterCardArgs = EnterCardArgs(bundle.getBoolean("isFromWallet", false))
    }
}
