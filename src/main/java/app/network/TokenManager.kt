/*
 * Abstracts fetching a token and refreshing the session for AuthInterceptor2.
 */
package app.network

import lt.telrimex.aciu.model.Token

interface TokenManager {
    fun fetchToken(): Token?
    fun refreshSession(): Boolean
}
