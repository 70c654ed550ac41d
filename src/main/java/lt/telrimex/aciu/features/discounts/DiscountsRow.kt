/*
 * Models the two kinds of rows in the discounts list, each tied to its ViewType through the
 * private constructor, so a row's rowType always identifies its subclass.
 */
package lt.telrimex.aciu.features.discounts

import lt.telrimex.aciu.model.OfferInfoViewModel
import app.offers.ui.ViewType

sealed class DiscountsRow private constructor(val rowType: ViewType) {

    data class Header(
        val header: String? = null,
        val headerRes: Int? = null,
        val allOffersHeader: Boolean = false
    ) : DiscountsRow(ViewType.Header) {

        /**
         * Leaves allOffersHeader out, unlike the generated equals.
         */
        fun isSameHeader(other: Header): Boolean {
            return header == other.header && headerRes == other.headerRes
        }
    }

    data class Offer(var offerInfoViewModel: OfferInfoViewModel) : DiscountsRow(ViewType.Offer)
}
