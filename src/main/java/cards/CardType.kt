package cards

/**
 * Kind of loyalty card. prefix is the fixed start of the card number that the inputs show and add
 * back before validating; only the loyalty cards (physical and virtual) have one.
 */
enum class CardType(val prefix: String) {
    PHYSICAL(LOYALTY_CARD_PREFIX),
    VIRTUAL(LOYALTY_CARD_PREFIX),
    DEALER(""),
    GIFT(""),
    CHECK("")
}

/** Loyalty card numbers start with these digits (e.g. 9440385200000011). */
private const val LOYALTY_CARD_PREFIX = "9440385"
