/*
 * Exposes an account authenticator to the Android account framework by returning its binder from
 * onBind. The authenticator is created lazily and kept in a companion field, so all instances of
 * the service share one authenticator, built with the first service as its context. Every
 * operation of the authenticator returns null, so it gives no result bundle for editing, adding
 * accounts, confirming or updating credentials, tokens or features.
 */
package lt.telrimex.aciu.common.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

class AuthenticatorService : Service() {

    /**
     * onBind is called on the main thread, which serializes this null check and assignment.
     */
    private fun getAuthenticator(): Authenticator {
        if (authenticator == null) {
            authenticator = Authenticator(this)
        }
        return authenticator!!
    }

    override fun onBind(intent: Intent): IBinder {
        return getAuthenticator().iBinder
    }

    /**
     * Each override returns null rather than a result Bundle.
     */
    class Authenticator(context: Context) : AbstractAccountAuthenticator(context) {
        override fun editProperties(
            response: AccountAuthenticatorResponse,
            accountType: String
        ): Bundle? {
            return null
        }

        override fun addAccount(
            response: AccountAuthenticatorResponse,
            accountType: String,
            authTokenType: String?,
            requiredFeatures: Array<String>?,
            options: Bundle?
        ): Bundle? {
            return null
        }

        override fun confirmCredentials(
            response: AccountAuthenticatorResponse,
            account: Account?,
            options: Bundle?
        ): Bundle? {
            return null
        }

        override fun getAuthToken(
            response: AccountAuthenticatorResponse,
            account: Account?,
            authTokenType: String?,
            options: Bundle?
        ): Bundle? {
            return null
        }

        override fun getAuthTokenLabel(authTokenType: String?): String? {
            return null
        }

        override fun updateCredentials(
            response: AccountAuthenticatorResponse,
            account: Account?,
            authTokenType: String?,
            options: Bundle?
        ): Bundle? {
            return null
        }

        override fun hasFeatures(
            response: AccountAuthenticatorResponse,
            account: Account?,
            features: Array<String>?
        ): Bundle? {
            return null
        }
    }

    companion object {
        /**
         * Lives for the whole process and keeps the context of the service that created it.
         */
        private var authenticator: Authenticator? = null
    }
}
