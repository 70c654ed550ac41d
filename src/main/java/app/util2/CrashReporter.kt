/*
 * Forwards breadcrumb messages and exceptions to Firebase Crashlytics, and drops two network
 * exception types unless the caller asks for everything to be recorded.
 */
package app.util2

import app.net.AutoCloseIOException
import app.net.ConnectionIOException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
object CrashReporter {
    @JvmStatic
    fun log(tag: String?, message: String?) {
        // Only the message is sent, and a null message throws NullPointerException.
        FirebaseCrashlytics.getInstance().log(message!!)
    }

    @JvmStatic
    fun recordException(throwable: Throwable?, forceToLogAll: Boolean = false) {
        throwable?.let {
            // A null throwable does nothing; AutoCloseIOException and ConnectionIOException are
            // skipped unless forceToLogAll is true.
            if(!forceToLogAll) {
                when (it) {
                    is AutoCloseIOException -> return
                    is ConnectionIOException -> return
                }
            }

            try {
                FirebaseCrashlytics.getInstance().recordException(it)
            } catch (e: IllegalStateException){
                Timber.e(e)
            }
        }
    }
}
