/*
 * Shows paged DiscountsRow items in a RecyclerView as two kinds of rows: text headers and offer
 * cards. getItemViewType maps each row to its ViewType code, onCreateViewHolder inflates the
 * holder for that code, and onBindViewHolder casts the row and holder back to the pair that code
 * implies before filling them. Offer taps go to the OnOfferClickListener with the offer and its
 * current adapter position, while the add-to-shopping-list callback is passed into each
 * OfferViewHolder. Rows are compared by the DiffUtil callback given to the constructor.
 */
package lt.telrimex.aciu.features.discounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductItemBinding
import app.ui.binding.SimpleTextBinding
import app.gallery.OfferViewHolder
import lt.telrimex.aciu.model.OfferInfo
import app.offers.ui.ViewType

class CheckoutConfirmDialog(
    private val listener: OnOfferClickListener,
    private val onAddToShoppingListClick: (offerId: String) -> Unit,
    diffCallback: DiffUtil.ItemCallback<DiscountsRow>
) : PagingDataAdapter<DiscountsRow, RecyclerView.ViewHolder>(diffCallback) {

    override fun getItemViewType(position: Int): Int {
        // A null row gets -1, a code that onCreateViewHolder and onBindViewHolder both reject with
        // IllegalArgumentException.
        return getItem(position)?.rowType?.viewType ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (val viewType = getItemViewType(position)) {
            ViewType.Header.viewType -> {
                item as DiscountsRow.Header
                holder as HeaderViewHolder

                // A string resource id wins over the plain text; header is shown only when
                // headerRes is null.
                item.headerRes?.let {
                    holder.binding.textView.setText(it)
                } ?: run {
                    holder.binding.textView.text = item.header
                }
                // DiscountsScrollTracker reads this flag on visible holders; setting it on every
                // bind keeps a recycled holder from carrying an older row's value.
                holder.shown = item.allOffersHeader
            }
            ViewType.Offer.viewType -> {
                item as DiscountsRow.Offer
                holder as OfferViewHolder
                holder.bind(item.offerInfoViewModel, 1)
                // The listener is set again on each bind, so it uses the item from the latest
                // bind and reads the holder's current position at click time.
                holder.itemView.setOnClickListener {
                    val currentPosition = holder.bindingAdapterPosition
                    // A holder that has been removed or is waiting for layout has no position, and
                    // the tap is then ignored.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener.onOfferClick(item.offerInfoViewModel.offerInfo, currentPosition)
                    }
                }
            }
            else -> throw IllegalArgumentException("type not found: $viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ViewType.Header.viewType -> HeaderViewHolder(
                SimpleTextBinding.inflate(inflater, parent, false)
            )
            ViewType.Offer.viewType -> OfferViewHolder(
                ProductItemBinding.inflate(inflater, parent, false),
                onAddToShoppingListClick
            )
            else -> throw IllegalArgumentException("type not found: $viewType")
        }
    }

    interface OnOfferClickListener {

        fun onOfferClick(offerInfo: OfferInfo, position: Int)
    }

    class HeaderViewHolder(
        val binding: SimpleTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        var shown = false
    }
}
