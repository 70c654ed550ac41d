package lt.telrimex.aciu.model.response

import E5.c_2

/**
 * Response from the card block check endpoint
 * @property isBlocked true when the card is blocked
 */
data class CheckCardBlockResponse(
    @c_2("blocked")
    val isBlocked: Boolean
)
