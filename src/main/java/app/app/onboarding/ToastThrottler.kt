/*
 * Shows a fixed toast at most once per two-second window and reports calls that arrive within that
 * window. The Handler is bound to the Looper of the creating thread, so the class must be created
 * on a thread that has a Looper, or the !! throws.
 */
package app.onboarding

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import lt.telrimex.app.R
class ToastThrottler {

    companion object {
        private const val THROTTLE_DELAY = 2000L
    }

    private val handler = Handler(Looper.myLooper()!!)

    private var toastShowing = false

    var enabled = true

    fun cancel() {
        toastShowing = false
        // Drops the pending reset, so the next call shows a toast at once.
        handler.removeCallbacksAndMessages(null)
    }

    // Returns true only when called again while the previous toast is still within the delay
    fun showThrottled(context: Context): Boolean {
        if (!enabled) {
            return false
        }

        if (toastShowing) {
            return true
        }

        toastShowing = true
        showToast(context)

        handler.postDelayed({
            toastShowing = false
        }, THROTTLE_DELAY)
        return false
    }

    private fun showToast(context: Context) {
        Toast.makeText(context, R.string.throttleToastMessage, Toast.LENGTH_SHORT).show()
    }
}
