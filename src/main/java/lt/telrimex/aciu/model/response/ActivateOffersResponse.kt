package lt.telrimex.aciu.model.response

import E5.c_2

/**
 * Response telling whether the offer activation took effect.
 */
data class ActivateOffersResponse(
    @c_2("activated")
    val activated: Boolean
)
