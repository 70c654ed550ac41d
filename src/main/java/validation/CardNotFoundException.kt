package validation

/** The card number is well-formed, but the server knows no such card (HTTP 404). */
class CardNotFoundException : ValidationException("Card not found")
