/*
 * Turns a Throwable into a localized message for the user by matching its type against known
 * network, platform and API exceptions, with a generic string as the fallback. Status errors are
 * refined by PIN-related flags. API errors prefer a message supplied by the server.
 */
package app.network

import android.content.ActivityNotFoundException
import android.content.Context
import android.util.AndroidRuntimeException
import app.net.ApiErrorException
import app.net.AutoCloseIOException
import app.net.ConnectionIOException
import app.net.StatusErrorException
import exceptions.NetworkException
import exceptions.ServiceException
import javax.net.ssl.SSLPeerUnverifiedException
import lt.telrimex.app.R
import validation.ValidationException

class ErrorMessageResolver(private val context: Context) {

    fun toMessage(throwable: Throwable): String = getErrorMessage(throwable)

    /**
     * Branches are tried from top to bottom, so if one listed exception type extends another, the
     * earlier branch wins.
     */
    fun getErrorMessage(throwable: Throwable): String = when (throwable) {
        is ConnectionIOException -> context.getString(R.string.error_connection)
        is AutoCloseIOException -> context.getString(R.string.error_session_closed)
        is StatusErrorException -> resolveApiErrorMessage(throwable)
        is SSLPeerUnverifiedException -> context.getString(R.string.server_not_verified)
        is ActivityNotFoundException -> context.getString(R.string.error_no_apps_found)
        is NetworkException, is ServiceException -> {
            context.getString(R.string.error_connection_timeout)
        }
        is AndroidRuntimeException -> context.getString(R.string.error_no_accounts_found)
        is ValidationException -> {
            context.getString(R.string.error_data_invalid)
        }
        is ApiErrorException -> {
            // Takes the first message of the first list in the errors map's iteration order; for
            // example, errors = {"email": ["Invalid"]} gives "Invalid". If the map or that list is
            // null or empty, errorMessageText is used instead, and if that is null or empty too,
            // the generic string is returned.
            throwable.error.errors
                ?.takeIf { it.isNotEmpty() }
                ?.values?.toTypedArray()?.firstOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.get(0)
                ?: throwable.error.errorMessageText
                    ?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.error_generic)
        }
        else -> context.getString(R.string.error_generic)
    }

    /**
     * Starts from the login-failed message and replaces it with the first PIN condition that
     * holds, checked in the order locked, invalid, no retries left, so at most one applies.
     */
    private fun resolveApiErrorMessage(throwable: StatusErrorException): String {
        var errorMessage = context.getString(R.string.error_login_failed)
        val statusErrorException: StatusErrorException = throwable
        val errorResponse = statusErrorException.error
        when {
            errorResponse.isPinLocked -> {
                errorMessage = context.getString(R.string.error_pin_locked)
            }
            errorResponse.isInvalidPin -> {
                errorMessage = context.getString(R.string.error_pin_invalid)
            }
            errorResponse.hasNoRetriesLeft -> {
                errorMessage = context.getString(R.string.error_pin_retries_left)
            }
        }
        return errorMessage
    }

}
