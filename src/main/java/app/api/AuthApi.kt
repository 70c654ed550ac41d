/*
 * Three Retrofit calls that each POST form-encoded fields to the same relative path,
 * oauth/v2/token, and emit the parsed Token through an Rx Observable. Each sends client_id,
 * client_secret and grant_type first, and the calls differ only in the extra fields that follow.
 */
package app.api

import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.Token
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** OAuth2 token endpoint: refresh, anonymous and selector-code grants, each answered with a Token. */
interface AuthApi {
    /**
     * Adds refresh_token; the caller supplies the grant_type string itself.
     */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    fun refreshGrant(@Field("client_id") clientId: String,
                     @Field("client_secret") clientSecret: String,
                     @Field("grant_type") grantType: String,
                     @Field("refresh_token") refreshToken: String): Observable<Token>

    /**
     * Sends only the client credentials and grant_type, with no user-specific field.
     */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    fun anonymousGrant(@Field("client_id") clientId: String,
                       @Field("client_secret") clientSecret: String,
                       @Field("grant_type") grantType: String): Observable<Token>

    /**
     * Adds the selector, selectorValue and code fields under exactly these names.
     */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    fun codeGrant(@Field("client_id") clientId: String,
                  @Field("client_secret") clientSecret: String,
                  @Field("grant_type") grantType: String,
                  @Field("selector") selector: String,
                  @Field("selectorValue") selectorValue: String,
                  @Field("code") code: String): Observable<Token>
}
