/*
 * Implements TokenManager by blocking on the first emission of AuthManager streams, turning any
 * exception into a logged null or false.
 */
package app.network

import app.auth.AuthManager
import logging.Logger
import lt.telrimex.aciu.model.Token

class AuthTokenManager(private val authUseCase: AuthManager): TokenManager {
    override fun fetchToken(): Token? {
        return try {
            // blockingFirst waits on the calling thread and rethrows a stream error, which the
            // catch turns into null.
            authUseCase.fetchBasicToken(false).blockingFirst()
        } catch (exception: java.lang.Exception) {
            Logger.AppLogger.error(exception)
            null
        }
    }

    override fun refreshSession(): Boolean {
        return try {
            // The emitted value is discarded; true means only that a first item arrived without
            // error.
            authUseCase.refreshToken().blockingFirst()
            true
        } catch (exception: java.lang.Exception) {
            Logger.AppLogger.error(exception)
            false
        }
    }
}
