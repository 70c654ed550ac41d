/*
 * Adds a bearer token to outgoing requests, then appends a timestamp query parameter and sets
 * fixed language and version headers. Under a shared lock, it fetches a basic token when the
 * account store holds none. Otherwise it refreshes an access token near expiry when a refresh
 * token exists. When a token is already stored, a request that already carries an Authorization
 * header keeps it.
 */
package app.network

import app.auth.ShowReviewUseCase
import app.auth2.AccountStore
import com.auth0.android.jwt.DecodeException
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class AuthInterceptor2(private val accountHelper: AccountStore, private val tokenManager: TokenManager) : Interceptor {
    /**
     * Per-instance monitor, so token reads, fetches and refreshes from concurrent calls through
     * this interceptor run one at a time.
     */
    private val lock = Any()

    private fun refreshSession() {
        tokenManager.refreshSession()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val newRequest: Request
        synchronized(lock) {
            var accessToken = accountHelper.accessToken

            if (accessToken == null) {
                Logger.AppLogger.debug("No token, try to fetch basic token before request")
                val token = tokenManager.fetchToken()

                // A null fetch result sends the request on without an Authorization header.
                if (token != null) {
                    request = request.newBuilder()
                        .header("Authorization", java.lang.String.format("Bearer %s", token.accessToken))
                        .build()
                }
            } else {
                if (request.header("Authorization") == null) {
                    try {
                        // A refresh is tried only when the expiry check passes with the 30 * 1000
                        // argument and a refresh token is stored; otherwise the current token is
                        // attached as is.
                        if (ShowReviewUseCase.isExpired(30 * 1000, accountHelper.accessTokenExpiration) &&
                            accountHelper.refreshToken != null
                        ) {
                            Logger.AppLogger.debug("Token is expired, try to refresh before request")

                            refreshSession()
                            // The Boolean from the refresh is not used; the token is re-read from
                            // the account store, so whatever it holds afterwards is attached.
                            accessToken = accountHelper.accessToken
                        }

                        newRequest = request.newBuilder()
                            .header("Authorization", java.lang.String.format("Bearer %s", accessToken))
                            .build()
                        request = newRequest
                    } catch (e: DecodeException) {
                        Logger.warn(e)
                    }
                }
            }
        }

        // Append a timestamp query parameter to every request URL
        val queryString = request.url.query

        // Picks the separator from the existing query: /a becomes /a?timestamp=…, and /a?x=1
        // becomes /a?x=1&timestamp=….
        val urlTimestampModifier =
            if (queryString.isNullOrEmpty()) "?timestamp=" + System.currentTimeMillis() else "&timestamp=" + System.currentTimeMillis()
        val newUrl = request.url.toString() + urlTimestampModifier

        return chain.proceed(
            request.newBuilder()
                .header("Accept-Language", "lt")
                .header("Accept-Version", "2.11.2")
                .url(newUrl)
                .build()
        )
    }
}
