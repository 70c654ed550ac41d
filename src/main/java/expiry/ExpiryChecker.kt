package expiry

import lt.telrimex.aciu.model.Card
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Decides from the cards' validUntil ("MM/yy", as the wallet shows it, or "MM/yyyy") whether a
 * payment card has run out; a card stays valid to the end of its expiry month.
 */
object ExpiryChecker {
    private val formats = listOf("MM/yy", "MM/yyyy", "M/yy")

    /**
     * True when any of the cards is expired at now. With includeExpiryMonth a card already counts
     * as expired during its last valid month (the "card is expiring" check). A missing or
     * unreadable validUntil never counts as expired.
     */
    fun isExpired(cards: List<Card>, now: DateTime, includeExpiryMonth: Boolean): Boolean =
        cards.any { card ->
            val expiryMonth = parseMonth(card.validUntil) ?: return@any false
            val limit = if (includeExpiryMonth) expiryMonth else expiryMonth.plusMonths(1)
            !now.isBefore(limit)
        }

    /**
     * The first moment of the expiry month, or null when the value matches no known format.
     */
    private fun parseMonth(validUntil: String?): DateTime? {
        val value = validUntil?.trim().takeUnless { it.isNullOrEmpty() } ?: return null
        for (pattern in formats) {
            try {
                return DateTimeFormat.forPattern(pattern).parseDateTime(value)
                    .withDayOfMonth(1).withTimeAtStartOfDay()
            } catch (e: IllegalArgumentException) {
                // try the next pattern
            }
        }
        return null
    }
}
