/*
 * One-shot actions the discounts screen receives from DiscountsViewModel: open a banner, show an
 * error, or ask for a review.
 */
package lt.telrimex.aciu.features.discounts

import lt.telrimex.aciu.model.Banner

sealed class DiscountsEvent {
    data class OpenBanner(val banner: Banner) : DiscountsEvent()

    data class Error(val throwable: Throwable, val message: String) : DiscountsEvent()

    data object OpenReview : DiscountsEvent()
}
