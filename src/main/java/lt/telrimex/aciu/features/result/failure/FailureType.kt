/*
 * Lists the kinds of failure page, and groups the ones that end the activity instead of going
 * back.
 */
package lt.telrimex.aciu.features.result.failure

enum class FailureType {

    PAYMENT_LIMITATION,
    NO_NETWORK,
    GENERAL_ERROR,
    GENERAL_WARNING,
    SHOP_RESTRICTION,
    SCAN_AND_GO_RESTRICTION,
    LOYALTY_CARD_RESTRICTION,
    LOYALTY_CARD_SHOP_RESTRICTION,
    LOYALTY_CARD_WALLET_RESTRICTION,
    LOYALTY_CARD_TEMP_BLOCKED;

    companion object {
        /**
         * goBack finishes the activity for these five types.
         */
        val restrictionTypes = listOf(
            SHOP_RESTRICTION, SCAN_AND_GO_RESTRICTION, LOYALTY_CARD_RESTRICTION,
            LOYALTY_CARD_SHOP_RESTRICTION, LOYALTY_CARD_WALLET_RESTRICTION
        )
    }
}
