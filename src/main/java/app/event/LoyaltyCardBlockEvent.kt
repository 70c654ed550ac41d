package app.event

/**
 * Posted on the EventBus after the loyalty card was blocked or unblocked with a confirmation code; home then
 * refreshes the card state and, for a block, returns to its first page.
 */
data class LoyaltyCardBlockEvent(
    private val blocked: Boolean,
    val cardId: String? = null
) {
    /** True for a block, false for an unblock. */
    fun isBlocked(): Boolean = blocked
}
