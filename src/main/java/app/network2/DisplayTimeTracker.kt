/*
 * Runs a callback once a screen has been away longer than displayPeriodInMillis. resume stamps the
 * leaving time, checkTimeEnded compares it on return, and both fields survive through a Bundle.
 */
package app.network2

import android.os.Bundle

class DisplayTimeTracker(private val displayPeriodInMillis: Long) {

    private var pauseTime = 0L
    private var resumed = false

    private val now
        get() = System.currentTimeMillis()

    fun checkTimeEnded(onTimeEnded: () -> Unit) {
        resumed = true

        // For example, with a period of 60000 and a pauseTime of 1000, the callback fires only
        // when now exceeds 61000. A pauseTime of 0 never fires.
        val timeout = pauseTime > 0 && pauseTime + displayPeriodInMillis < now
        if (timeout) {
            onTimeEnded.invoke()
        }
    }

    // Remembers when the display was left, once per resumed period
    fun resume() {
        if (resumed) {
            pauseTime = now
            resumed = false
        }
    }

    fun saveState(bundle: Bundle) {
        bundle.putLong(PAUSE_TIME_KEY, pauseTime)
        bundle.putBoolean(RESUME_KEY, resumed)
    }

    fun restoreState(bundle: Bundle) {
        pauseTime = bundle.getLong(PAUSE_TIME_KEY)
        resumed = bundle.getBoolean(RESUME_KEY)
    }

    companion object {
        private const val PAUSE_TIME_KEY = "DisplayTimeTracker_pause_time"
        private const val RESUME_KEY = "DisplayTimeTracker_resume"
    }
}
