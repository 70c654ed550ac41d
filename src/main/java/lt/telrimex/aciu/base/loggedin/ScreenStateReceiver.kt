/*
 * Forwards screen-off and screen-on broadcasts to two callbacks that must be assigned before
 * registration, since an unset lateinit callback throws on the first broadcast.
 */
package lt.telrimex.aciu.base.loggedin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber
class ScreenStateReceiver : BroadcastReceiver() {

    lateinit var onScreenOn: () -> Unit
    lateinit var onScreenOff: () -> Unit

    override fun onReceive(context: Context, intent: Intent) {
        val isOff = if (intent.action == Intent.ACTION_SCREEN_OFF) {
            onScreenOff()
            true
        } else {
            if (intent.action == Intent.ACTION_SCREEN_ON) {
                onScreenOn()
            }
            // Any other action is logged as false without a callback.
            false
        }

        Timber.i("screen on/off event: %b", isOff)
    }
}
