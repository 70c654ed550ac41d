package failure

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the no-network screen: whether it listens for the connection to come back and then closes itself.
 * The base fragment passes this as "closeAutomatically" (AutoCloseIOException.closeAutomatically).
 */
data class NoNetworkArgs(val listenForConnection: Boolean = false) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putBoolean(KEY, listenForConnection) }

    companion object {
        private const val KEY = "closeAutomatically"

        @JvmStatic
        fun fromBundle(bundle: Bundle): NoNetworkArgs = NoNetworkArgs(bundle.getBoolean(KEY, false))
    }
}
