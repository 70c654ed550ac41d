package validation

import cards.CardType

/**
 * Format checks for loyalty card input: a full physical card number (prefix plus nine digits) and
 * the 13-digit barcode printed on the card, whose digits 1..9 are the number without the prefix.
 */
class ValidateCardUseCase {

    /** A card barcode has exactly 13 digits and nothing else. */
    fun isValidBarcode(barcode: String?): Boolean =
        barcode != null && barcode.length == BARCODE_LENGTH && barcode.all { it in '0'..'9' }

    /** A physical card number is the physical-card prefix followed by exactly nine digits. */
    fun isValidMaximaCard(cardNumber: String?): Boolean {
        if (cardNumber == null) return false
        val prefix = CardType.PHYSICAL.prefix
        return cardNumber.startsWith(prefix) &&
            cardNumber.length == prefix.length + CARD_DIGITS &&
            cardNumber.all { it in '0'..'9' }
    }

    companion object {
        private const val BARCODE_LENGTH = 13
        private const val CARD_DIGITS = 9
    }
}
