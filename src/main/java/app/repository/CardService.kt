/*
 * Declares card operations: observing and listing cards, starting a card add, sending raw card
 * details to a given URL with a token, and reading the add status by URL. It also declares local
 * save and delete by id, which report only success or failure.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import lt.telrimex.aciu.model.Card
import lt.telrimex.aciu.model.response.cardv2.CardAddStatusResponse
import lt.telrimex.aciu.model.response.cardv2.CardDetailsResponse
import lt.telrimex.aciu.model.response.cardv2.CardInitResponse

interface CardService {
    fun observeCard(): Observable<Card>
    fun listCards(): Observable<List<Card>>
    /**
     * Returns the whole Retrofit Response, so callers see the HTTP status and a body that may be
     * null.
     */
    fun submitCardDetails(
            url: String,
            token: String,
            apiUsername: String,
            cardNumber: String,
            cardMonth: String,
            cardYear: String,
            cvc: String,
            holderName: String
    ): Single<Response<CardDetailsResponse?>>

    fun saveCard(card: Card): Completable
    fun getCardAddStatus(url: String): Single<CardAddStatusResponse>
    fun initCardAdd(): Single<CardInitResponse>
    fun deleteCard(id: String): Completable
}
