package app.card

import app.repository.CardService
import expiry.ExpiryChecker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import lt.telrimex.aciu.model.Card
import lt.telrimex.aciu.model.response.cardv2.CardAddStatusResponse
import org.joda.time.DateTime

/**
 * The user's payment cards, over CardService: the stored card, read at once, and the card list reloaded from the
 * server.
 */
class CardUseCase(private val cardService: CardService) {

    /** The stored payment card; completes empty when there is none. Reads the local store only. */
    fun getCard(): Maybe<Card> = cardService.observeCard().firstElement()

    /** The stored payment card, or null when there is none. Reads the local store only, blocking. */
    fun getSelectedCard(): Card? = getCard().blockingGet()

    /** The stored payment card each time it is subscribed; completes empty when there is none. */
    fun observeCard(): Observable<Card> = cardService.observeCard()

    /** Reloads the cards from the server into the store and emits them. */
    fun observeCards(): Observable<List<Card>> = cardService.listCards()

    /** Reloads the cards from the server into the store and emits them (the same as [observeCards]). */
    val cards: Observable<List<Card>>
        get() = observeCards()

    /** Saves the card's change on the server (CardService.saveCard removes the card there and locally). */
    fun updateCard(card: Card): Completable = cardService.saveCard(card)

    /** The state of the card addition started at paymentUrl. */
    fun getCardAddStatus(paymentUrl: String): Single<CardAddStatusResponse> = cardService.getCardAddStatus(paymentUrl)

    /**
     * Completes the card addition with the given id on the server (CardService.deleteCard calls the complete-add
     * endpoint), then reloads the cards into the store.
     */
    fun addCard(cardId: String): Completable =
        cardService.deleteCard(cardId)
            .andThen(cardService.listCards().ignoreElements())

    /** The scheduler the card calls are subscribed on. */
    fun ioScheduler(): Scheduler = Schedulers.io()

    /**
     * True when the stored card has run out or runs out within the current month (a card stays valid to the end of
     * its expiry month) and the warning is due: cardCheckCount counts the app starts, 0 before the warning was ever
     * shown; the presenter resets it to 1 when it shows the warning, which then comes back after
     * [CARD_CHECK_INTERVAL] more starts. No stored card gives false.
     */
    fun isCardExpiring(currentDate: DateTime, cardCheckCount: Int): Single<Boolean> =
        getCard()
            .map { card ->
                ExpiryChecker.isExpired(listOf(card), currentDate, true) &&
                    (cardCheckCount == 0 || cardCheckCount > CARD_CHECK_INTERVAL)
            }
            .defaultIfEmpty(false)

    companion object {
        /** App starts between two card-expiring warnings. */
        const val CARD_CHECK_INTERVAL = 5
    }
}
