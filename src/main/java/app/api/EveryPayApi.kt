/*
 * Both calls take an absolute URL through @Url, which replaces the Retrofit instance's base URL
 * for that request.
 */
package app.api

import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.request.cardv2.CardDetailsRequest
import lt.telrimex.aciu.model.response.cardv2.CardAddStatusResponse
import lt.telrimex.aciu.model.response.cardv2.CardDetailsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** EveryPay card-entry calls on full URLs handed out by the backend (card add init / status). */
interface EveryPayApi {
    /**
     * Wrapping in Response lets the caller read the status of a non-2xx reply instead of getting
     * an error, and the body may be null.
     */
    @POST
    fun postCardDetails(@Url url: String,
                        @Header("Authorization") authorization: String,
                        @Body request: CardDetailsRequest): Single<Response<CardDetailsResponse?>>

    /**
     * Sends no Authorization header. A non-2xx reply fails the Single with Retrofit's
     * HttpException.
     */
    @GET
    fun getCardAddStatus(@Url url: String): Single<CardAddStatusResponse>
}
