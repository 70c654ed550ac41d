/*
 * Builds token requests on AuthApi, each sending the same fixed client credentials together with a
 * grant type: a refresh grant, an anonymous grant, and a code grant tied to a selector. The
 * anonymous and code paths run through the scheduler transformer; requestAnonymousGrant returns
 * the bare call that getAnonymousToken wraps.
 */
package app.repository

import app.api.AuthApi
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.Token

class AuthTokenService(private val api: AuthApi, private val schedulerProvider: SchedulerProvider) {
    /**
     * The API call is returned without the scheduler transformer, so threading is left to whoever
     * subscribes.
     */
    fun refreshAccessToken(refreshToken: String): Observable<Token> =
        api.refreshGrant("YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET",
            "refresh_token",
            refreshToken)

    fun getAnonymousToken(): Observable<Token> {
        return requestAnonymousGrant()
            .compose(schedulerProvider.observableTransformer())
    }

    fun requestAnonymousGrant(): Observable<Token> {
        return api.anonymousGrant("YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET",
            "https://api/grants/anonymous")
    }

    fun requestCodeGrant(selectorType: SelectorType, selectorValue: String, code: String): Observable<Token> {
        return api.codeGrant("YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET",
            "https://api/grants/code",
            selectorType.typeName,
            selectorValue,
            code)
            .compose(schedulerProvider.observableTransformer())
    }

    companion object
}
