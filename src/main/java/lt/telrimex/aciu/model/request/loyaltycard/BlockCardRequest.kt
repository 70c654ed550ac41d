package lt.telrimex.aciu.model.request.loyaltycard

import E5.c_2

/**
 * All three fields are required; none is nullable or has a default.
 */
data class BlockCardRequest(
    @c_2("blockCard") val blockCard: Boolean,
    @c_2("selectorValue") val selectorValue: String,
    @c_2("code") val code: String
)
