/*
 * Lists what the shops presenter needs from its screen: header strings by resource id, and the
 * rows to show along with whether they are search results.
 */
package lt.telrimex.aciu.features.map.shops

import lt.telrimex.aciu.model.shop.BaseListItem
import app.injection.ErrorView

interface ShopsView : ErrorView {
    fun getStringResource(resId: Int): String
    fun displayShops(shops: List<BaseListItem>, isFiltering: Boolean)
}
