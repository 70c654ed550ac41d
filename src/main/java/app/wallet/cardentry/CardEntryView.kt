/*
 * Callbacks the card-entry presenter invokes for per-field errors, a card validation error, a
 * successful addition and an existing card.
 */
package app.wallet.cardentry

import app.injection.ErrorView
import lt.telrimex.aciu.features.wallet.entercard.AddCardResult

interface CardEntryView : ErrorView {

    fun showValidationError(id: Int)

    fun showFieldError(paymentCardInputType: CardInputType, id: Int)

    fun onCardAdded(addCardResult: AddCardResult)

    fun onCardAlreadyExists()
}
