package validation

/** A loyalty card number is its 7-digit series prefix and 9 more digits. */
class CardNumberValidator {
    fun isValid(cardNumber: String?): Boolean =
        cardNumber != null && cardNumber.length == 16 && cardNumber.all { it.isDigit() }
}
