package validation

/** The card number or scanned card barcode is not a well-formed loyalty card number. */
class InvalidCardException : ValidationException("Invalid card number")
