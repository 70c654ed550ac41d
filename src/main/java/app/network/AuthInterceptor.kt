/*
 * Attaches a bearer token from accessTokenProvider to each request and, when the server answers
 * 401, refreshes the session through TokenManager and sends the request once more. A shared lock
 * lets only one thread refresh at a time. A thread that finds the token already changed skips the
 * refresh and retries with the newer token.
 */
package app.network

import app.util2.CrashReporter
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Interceptor, that adds token to requests and does token refreshing if expired.
 */
class AuthInterceptor(
    private val tokenManager: TokenManager,
    private val accessTokenProvider: () -> String
) : Interceptor {
    private val lock = Any()

    private fun log(message: String) {
        CrashReporter.log("AuthInterceptor", message)
        Timber.v(message)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = accessTokenProvider.invoke()

        var response = chain.proceed(
            request.newBuilder()
                .addAuthHeader(token)
                .build()
        )

        val code = response.code
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            synchronized(lock) {
                // The token this request was sent with is compared to the current one. If they
                // differ, another thread refreshed it while this one waited on the lock, so no
                // second refresh is made.
                val refreshed = if (accessTokenProvider.invoke() == token) {
                    log("Refreshing token after 401 error")
                    tokenManager.refreshSession()
                } else {
                    log("Will repeat request without token refresh")
                    true
                }

                if (refreshed) {
                    log("Retrying request with new token")

                    // close the unneeded response
                    response.close()
                    // The retry's response is returned as it is, so a second 401 goes back to the
                    // caller without starting another refresh.
                    return chain.proceed(
                        chain.request()
                            .newBuilder()
                            .addAuthHeader(accessTokenProvider.invoke())
                            .build()
                    )
                } else {
                    log("Failed to refresh token, returning failed response")
                }
            }
        }

        return response
    }

    private fun Request.Builder.addAuthHeader(
        token: String
    ): Request.Builder {
        // OkHttp's header() replaces any existing Authorization header rather than adding a second
        // one.
        return header("Authorization", "Bearer $token")
    }

    companion object
}
