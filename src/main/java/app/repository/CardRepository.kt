/*
 * Syncs payment-card data between the shop API, the everyPayApi client and a local ObjectBox box
 * of Card. listCards replaces the box content with what the server returns, and observeCard reads
 * the first stored card back, so observeCard stays empty until listCards has succeeded at least
 * once. saveCard deletes a card remotely and then locally. The other methods wrap a single API
 * call and only pick the scheduler.
 */
package app.repository

import app.api.EveryPayApi
import app.api.ShopApi
import app.cache.ApiRepository
import app.net.ApiErrorException
import app.scheduler.SchedulerProvider
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.Card
import lt.telrimex.aciu.model.Card_
import lt.telrimex.aciu.model.LoyaltyErrorCode
import lt.telrimex.aciu.model.request.DeleteCardRequest
import lt.telrimex.aciu.model.request.cardv2.CardDetailsRequest
import lt.telrimex.aciu.model.response.cardv2.CardAddStatusResponse
import lt.telrimex.aciu.model.response.cardv2.CardDetailsResponse
import lt.telrimex.aciu.model.response.cardv2.CardInitResponse
import org.apache.commons.lang3.RandomStringUtils
import retrofit2.Response
import java.util.Date

class CardRepository(
    api: ShopApi,
    private val everyPayApi: EveryPayApi,
    schedulerProvider: SchedulerProvider,
    private val cardBox: Box<Card>
) : ApiRepository(api, schedulerProvider), CardService {

    /**
     * Completes without an item when the box is empty; defer repeats the query for each
     * subscriber, so a later subscriber sees what listCards stored since.
     */
    override fun observeCard(): Observable<Card> =
        Observable.defer {
            val card = cardBox.query().build().findFirst()
            if (card == null) Observable.empty() else Observable.just(card)
        }

    /**
     * The server sends one card, which is wrapped into a one-element list; the three listed error
     * codes mean no usable card and become an empty list.
     */
    override fun listCards(): Observable<List<Card>> =
        api.getSimplePaymentCards()
            .map { listOf<Card>(it) }
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable is ApiErrorException) {
                    val statusCode = throwable.error.errorCode
                    if (statusCode == LoyaltyErrorCode.CardRegisterCardNotFound ||
                        statusCode == LoyaltyErrorCode.TokenCardTempBlocked ||
                        statusCode == LoyaltyErrorCode.TokenWalletCardTempBlocked
                    ) {
                        return@onErrorResumeNext Observable.just(emptyList<Card>())
                    }
                }
                // Other failures, including non-API errors, reach the subscriber and leave the box
                // unchanged.
                return@onErrorResumeNext Observable.error<List<Card>>(throwable)
            }
            .flatMap { cards: List<Card> ->
                return@flatMap Observable.fromCallable {
                    // Clearing first keeps the box equal to the latest result, so an empty list
                    // removes the stored card.
                    cardBox.removeAll()
                    cardBox.put(cards)
                    return@fromCallable cards
                }
            }
            .subscribeOn(schedulerProvider.computation())

    /**
     * Sends the card fields to the url given by the caller with a Bearer header, and adds a new
     * random 16-character alphanumeric string and the current time to each request.
     */
    override fun submitCardDetails(
        url: String,
        token: String,
        apiUsername: String,
        cardNumber: String,
        cardMonth: String,
        cardYear: String,
        cvc: String,
        holderName: String
    ): Single<Response<CardDetailsResponse?>> =
        everyPayApi.postCardDetails(
            url, "Bearer $token",
            CardDetailsRequest(
                apiUsername,
                CardDetailsRequest.PaymentCard(cardNumber, cardMonth, cardYear, cvc, holderName),
                RandomStringUtils.randomAlphanumeric(16),
                true,
                Date()
            )
        ).subscribeOn(schedulerProvider.io())

    /**
     * Deletes the card on the server, then, only if that succeeds, removes local cards whose
     * cardNo matches ignoring case; completion arrives on the main thread.
     */
    override fun saveCard(card: Card): Completable =
        api.deletePaymentCard(card.cardNo, DeleteCardRequest(card.last4Numbers))
            .andThen(
                Completable.defer {
                    Completable.fromCallable {
                        cardBox.query()
                            .equal(Card_.cardNo, card.cardNo, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                            .build()
                            .remove()
                    }
                }
            )
            .observeOn(schedulerProvider.main())

    override fun getCardAddStatus(url: String): Single<CardAddStatusResponse> =
        everyPayApi.getCardAddStatus(url)
            .subscribeOn(schedulerProvider.io())

    override fun initCardAdd(): Single<CardInitResponse> =
        api.initAddPaymentCard().subscribeOn(schedulerProvider.io())

    /**
     * Calls completeAddPaymentCard with the id and delivers completion on the main thread.
     */
    override fun deleteCard(id: String): Completable =
        api.completeAddPaymentCard(id).observeOn(schedulerProvider.main())

    companion object
}
