package cardentry

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the card help page: the url it shows (required).
 */
class WalletCardHelpArgs(val url: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WalletCardHelpArgs =
            WalletCardHelpArgs(requireNotNull(bundle.getString("url")) { "Required argument \"url\" is missing" })
    }
}
