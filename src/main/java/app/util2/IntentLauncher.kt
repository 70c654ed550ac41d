/*
 * Starts dial and view activities and passes launch failures to an ErrorListener instead of
 * throwing. A missing handler app or a denied permission is therefore handled by the caller in one
 * place.
 */
package app.util2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object IntentLauncher {

    @JvmStatic
    fun dialPhoneNumber(activity: Activity, phoneNumber: String, errorListener: ErrorListener) {
        try {
            val intent: Intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            intent.data = Uri.parse("tel:$phoneNumber")
            activity.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            errorListener.onError(ex)
        } catch (ex: SecurityException) {
            errorListener.onError(ex)
        }
    }

    @JvmStatic
    fun openUri(activity: Activity, toUri: Uri, errorListener: ErrorListener) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, toUri))
        } catch (ex: ActivityNotFoundException) {
            errorListener.onError(ex)
        } catch (ex: SecurityException) {
            errorListener.onError(ex)
        }
    }

    /**
     * This is a fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface ErrorListener {
        fun onError(throwable: Throwable)
    }

}
