/*
 * Runs the card-addition flow as one RxJava chain: it checks that no card is stored, asks the card
 * service to start an addition, then submits the entered card details to the URL and credentials
 * that the start step returned. Each step starts only after the previous one emits. Any failure
 * ends the chain with an error whose type tells the caller what went wrong.
 */
package app.wallet.cardentry

import app.repository.CardService
import error.AppException
import error.AppRuntimeException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.exceptions.Exceptions
import lt.telrimex.aciu.features.wallet.entercard.AddCardResult
import lt.telrimex.aciu.model.response.cardv2.CardDetailsResponse

/**
 * Adds a card when none is stored yet and returns the data of the initiated card addition
 * (id, paymentUrl, cardDetailsUrl and apiUsername).
 */
class AddCardUseCase(cardRepositoryV2: CardService) {

    private val cardRepository = cardRepositoryV2

    fun addCard(cardHolder: String, cardNumber: String, expMonth: String, expYear: String, cvvNumber: String): Single<AddCardResult> {
        // An existing card throws inside the filter, so the chain errors with AppRuntimeException.
        // firstOrError then takes the one card list and errors if none is emitted.
        return cardRepository.listCards()
            .filter { cardList ->
                // Only one card can be stored, so an existing card aborts the addition
                if (cardList.isNotEmpty()) {
                    throw Exceptions.propagate(AppRuntimeException())
                }
                true
            }
            .firstOrError()
            .flatMap { cardRepository.initCardAdd() }
            .flatMap { cardAddInitResponse ->
                cardRepository.submitCardDetails(cardAddInitResponse.cardDetailsUrl, cardAddInitResponse.mobileAccessToken, cardAddInitResponse.apiUsername, cardNumber, expMonth, expYear, cvvNumber, cardHolder.trim())
                    .flatMap { response ->
                        if (response.isSuccessful) {
                            val cardDetailsResponse = response.body()!!
                            if (cardDetailsResponse.paymentState == CardDetailsResponse.CardDetailsPaymentState.FAILED) {
                                return@flatMap Single.error<AddCardResult>(Exception("Failed to add card, payment state: ${cardDetailsResponse.paymentState.name}"))
                            } else {
                                return@flatMap Single.just(AddCardResult(cardAddInitResponse.id, cardAddInitResponse.paymentUrl, cardAddInitResponse.cardDetailsUrl, cardAddInitResponse.apiUsername))
                            }
                        } else {
                            // HTTP 422 becomes AppException, which the presenter shows as a card
                            // validation error; other status codes become a plain Exception that
                            // carries the code.
                            if (response.code() == 422) {
                                return@flatMap Single.error<AddCardResult>(AppException("Card validation failed"))
                            } else {
                                return@flatMap Single.error<AddCardResult>(Exception("Failed to add card, error code: ${response.code()}"))
                            }
                        }
                    }
            }
    }
}
