/*
 * Shows offers in a RecyclerView, inflating each row from ProductItemBinding into an
 * OfferViewHolder that receives the add-to-shopping-list callback. setItems swaps in a whole new
 * list, taps report the offer and its position to the OnOfferClickListener, and each row is sized
 * to about half the screen width.
 */
package lt.telrimex.aciu.features.aciu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gallery.OfferViewHolder
import app.network2.dpToPx
import app.network2.screenBounds
import app.ui.binding.ProductItemBinding
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OfferInfoViewModel

open class OfferAdapter(
    private val listener: OnOfferClickListener,
    private val onAddToShoppingListClick: (String) -> Unit
) : RecyclerView.Adapter<OfferViewHolder>() {

    /**
     * Empty until setItems is first called, so the adapter shows no rows.
     */
    private var offers: List<OfferInfoViewModel> = emptyList()

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        holder.bind(offer, 0)
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time and does not read it again when the tap
            // happens.
            listener.onOfferClick(offer.offerInfo, position)
        }
        val context = holder.itemView.context
        holder.itemView.layoutParams.width = (screenBounds.width() - context.dpToPx(20)) / 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ProductItemBinding.inflate(layoutInflater, parent, false)
        val offerViewHolder = OfferViewHolder(binding, onAddToShoppingListClick)
        return offerViewHolder
    }

    fun setItems(value: List<OfferInfoViewModel>) {
        this.offers = value
        // Rebinds every row, because no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = offers.size

    fun interface OnOfferClickListener {
        fun onOfferClick(offerInfo: OfferInfo, position: Int)
    }

    companion object
}
