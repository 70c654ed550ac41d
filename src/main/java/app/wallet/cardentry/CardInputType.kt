/*
 * Identifies which of the four card form fields a field error refers to.
 */
package app.wallet.cardentry

enum class CardInputType {
    CARD_HOLDER_NAME,
    CARD_NUMBER,
    CARD_EXPIRY_DATE,
    CARD_CVV_NUMBER
}
