package app.buglife

import com.buglife.sdk.Buglife
import android.app.Application

/**
 * Holds who the shake-to-report bug reports are filed for: the user's e-mail and identifier,
 * cleared on logout and set again after an e-mail login or a profile fetch.
 */
class BugLifeWrapper {

    @Volatile
    var userEmail: String? = null
        private set

    @Volatile
    var userIdentifier: String? = null
        private set

    /** An e-mail login makes that address the reporter's e-mail. */
    fun loggedIn(email: String?) {
        setUserEmail(email)
    }

    fun setUserEmail(email: String?) {
        userEmail = email
        Buglife.setUserEmail(email)
    }

    /** null forgets the user, e.g. when the account data is cleared. */
    fun setUserIdentifier(identifier: String?) {
        userIdentifier = identifier
        Buglife.setUserIdentifier(identifier)
        if (identifier == null) {
            setUserEmail(null)
        }
    }

    companion object {
        @Volatile
        var application: Application? = null
            private set

        /** Called once from Application.onCreate, after the reporter itself is configured. */
        @JvmStatic
        fun initialize(application: Application) {
            this.application = application
        }
    }
}
