package util

import android.app.Activity
import app.util2.IntentLauncher

/**
 * Opens the dialer with the number through [IntentLauncher]; a failure to start goes to [onError].
 */
fun Activity.dialPhoneNumber(phoneNumber: String, onError: (Throwable) -> Unit) {
    IntentLauncher.dialPhoneNumber(this, phoneNumber, onError)
}
