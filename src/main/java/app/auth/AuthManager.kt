/*
 * Gets, refreshes and stores auth tokens, and wipes local app data when authentication fails.
 * Anonymous grants and refreshes first pass through a transformer that writes token fields to the
 * account store. They then pass through an error transformer that clears all data and tracks an
 * analytics event on auth errors. Code-grant logins return the repository stream as is, without
 * saving or error handling here.
 */
package app.auth

import app.auth2.AccountStore
import app.auth2.PreferencesStore
import app.cache2.AppCacheBoxes
import app.net.ApiErrorException
import app.net.ErrorResponseException
import app.net.StatusErrorException
import app.repository.AuthTokenService
import app.review.ReviewPrefs
import app.util2.CrashReporter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import lt.telrimex.app.LoginActivity
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.Token
import org.joda.time.DateTime
import logging.Logger
import app.event.AnalyticsEvent
import analytics.AnalyticsTracker
import java.net.HttpURLConnection

class AuthManager(
    private val loginRepository: AuthTokenService,
    private val accountHelper: AccountStore,
    private val boxStoreHelper: AppCacheBoxes,
    private val reviewDataStore: ReviewPrefs,
    private val appSharedPreferences: PreferencesStore
) {
    private val loginTokenTransformer = ObservableTransformer<Token, Token> {
        saveLoginToken(it)
    }

    private val refreshTokenTransformer = ObservableTransformer<Token, Token> {
        saveRefreshToken(it)
    }

    /**
     * Defer means refreshTokenFlow runs on each subscription, so the stored refresh token is read
     * when subscribed, not when this method is called.
     */
    fun refreshToken() = Observable.defer {
        refreshTokenFlow() as ObservableSource<Token>
    }

    fun fetchBasicToken(clearData: Boolean): Observable<Token> {
        return loginRepository.requestAnonymousGrant()
            .doOnNext {
                // This runs before the downstream transformer saves the new token, so clearing
                // wipes only old data and never the freshly fetched token.
                if (clearData) {
                    clearAllData()
                }
                accountHelper.createAccount()
            }
            .doOnNext { Logger.debug("Basic token fetched successfully") }
            .doOnError { Logger.warn("Basic token fetching error") }
            .compose(refreshTokenTransformer)
            .compose(refreshErrorTransformer)
    }

    private val refreshErrorTransformer = ObservableTransformer<Token, Token> {
        it.onErrorResumeNext { t ->
            Logger.error(t)

            // AuthException is reported and rethrown unchanged, while 400, 401 and 403 failures
            // are wrapped in ErrorResponseException. Both clear all data. Any other error passes
            // through and leaves stored data intact.
            when {
                t is AuthException -> {
                    CrashReporter.recordException(t)

                    onAuthFailure(t, LoginActivity.ScreenType.AUTH_EXCEPTION)

                    Observable.error(t)
                }

                isAuthFailure(t) -> {
                    onAuthFailure(t, LoginActivity.ScreenType.AUTH_EXCEPTION)

                    Observable.error(ErrorResponseException("Failed to refresh token", t))
                }

                else -> Observable.error(t)
            }
        }
    }

    /**
     * With no stored refresh token, the AuthException still goes through the error transformer, so
     * a missing token also clears all data and is tracked.
     */
    private fun refreshTokenFlow() = accountHelper.refreshToken?.let { token ->
        loginRepository.refreshAccessToken(token)
            .doOnNext { Logger.debug("Token refreshed") }
            .doOnError { Logger.warn("Token refresh error") }
            .compose(loginTokenTransformer)
            .compose(refreshErrorTransformer)
    } ?: Observable.error<Token>(
        AuthException("Refresh token is null")
    ).compose(refreshErrorTransformer)

    fun loginWithSelector(
        selectorType: SelectorType,
        selectorValue: String,
        code: String
    ): Observable<Token> {
        return loginRepository.requestCodeGrant(selectorType, selectorValue, code)
    }

    /**
     * Expiry is stored as epoch millis of now plus expiresInOr0 seconds. For example, 3600 gives
     * now plus one hour, and 0 gives an already expired token.
     */
    private fun saveLoginToken(upstream: Observable<Token>): Observable<Token> =
        upstream.doOnNext { token ->
            accountHelper.accessTokenExpiration =
                DateTime.now().plusSeconds(token.expiresInOr0).millis
            accountHelper.accessToken = token.accessToken
            accountHelper.refreshToken = token.refreshToken
        }

    /**
     * Unlike saveLoginToken, this writes anonTokenExpiration and leaves accessTokenExpiration
     * untouched.
     */
    private fun saveRefreshToken(upstream: Observable<Token>): Observable<Token> =
        upstream.doOnNext { token ->
            accountHelper.accessToken = token.accessToken

            accountHelper.anonTokenExpiration =
                DateTime.now().plusSeconds(token.expiresInOr0).millis

            accountHelper.refreshToken = token.refreshToken
        }

    /**
     * Clears account data, cached boxes, review counters and the shopping-list sync flag in one
     * call.
     */
    fun clearAllData() {
        Logger.debug("clear data")
        accountHelper.clearUserData()
        boxStoreHelper.clearAllBoxes()
        appSharedPreferences.shouldSyncShoppingLists = false
        reviewDataStore.clearStartCount()
        reviewDataStore.clearMapShowCount()
        reviewDataStore.clearFilterCount()
    }

    fun isAuthFailure(t: Throwable): Boolean {
        // 400 counts as an auth failure here along with 401 and 403.
        val authCodes = listOf(HttpURLConnection.HTTP_BAD_REQUEST,
            HttpURLConnection.HTTP_UNAUTHORIZED,
            HttpURLConnection.HTTP_FORBIDDEN
        )
        return when (t) {
            is ApiErrorException -> t.statusCode in authCodes

            is ErrorResponseException -> {
                // A missing response or status defaults to 400. For example, a null errorResponse
                // gives 400, which makes the result true.
                val status = t.errorResponse?.status ?: HttpURLConnection.HTTP_BAD_REQUEST
                status in authCodes
            }

            is StatusErrorException -> {
                t.statusCode in authCodes
            }

            else -> false
        }
    }

    fun onAuthFailure(t: Throwable, screenType: LoginActivity.ScreenType) {
        // Data is cleared before the analytics event is tracked.
        clearAllData()
        AnalyticsTracker.track(AnalyticsEvent(t, screenType))
    }

    companion object
}
