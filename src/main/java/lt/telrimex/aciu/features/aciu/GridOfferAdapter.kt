/*
 * Keeps OfferAdapter's binding and click handling, then sets each item's width to half the screen
 * width less 20 dp.
 */
package lt.telrimex.aciu.features.aciu

import app.gallery.OfferViewHolder
import app.network2.dpToPx
import app.network2.screenBounds

class GridOfferAdapter(
    listener: OfferAdapter.OnOfferClickListener,
    onAddToShoppingListClick: (String) -> Unit
) :
    OfferAdapter(listener, onAddToShoppingListClick) {

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val context = holder.itemView.context
        // For example, a 1080 px wide screen at density 3 gives (1080 − 60) / 2 = 510 px per item.
        holder.itemView.layoutParams.width = (screenBounds.width() - context.dpToPx(20)) / 2
    }

    companion object
}
