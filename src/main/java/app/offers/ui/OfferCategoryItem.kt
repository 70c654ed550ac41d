/*
 * Holds an offer category, its display title and a mutable selected flag that the adapter reads
 * and flips. category, isSelected and isChecked are read-only aliases, and createAllOffersItem
 * builds the all-offers entry with its localized title, already selected.
 */
package app.offers.ui

import android.content.Context
import lt.telrimex.app.R
import lt.telrimex.aciu.model.OfferCategory

data class OfferCategoryItem(
    val offerCategory: OfferCategory,
    val title: String,
    var selected: Boolean = false
) {

    companion object {
        fun createAllOffersItem(context: Context) = OfferCategoryItem(
            OfferCategory.allOfferCategory(),
            context.getString(R.string.allOffers),
            true
        )
    }

    val category get() = offerCategory

    val isSelected get() = selected

    fun toggleSelected() {
        selected = !selected
    }

    val isChecked get() = selected
}
