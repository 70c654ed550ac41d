package formatting

/**
 * Formats a loyalty card number for display in groups of four digits, e.g. "1234567890123" -> "1234 5678 9012 3".
 */
object CardNumberFormatter {

    /** Null or empty input returns null, so callers can fall back to a placeholder. */
    fun format(cardNo: String?): String? {
        if (cardNo.isNullOrEmpty()) {
            return null
        }
        return cardNo.replace(" ", "").chunked(4).joinToString(" ")
    }
}
