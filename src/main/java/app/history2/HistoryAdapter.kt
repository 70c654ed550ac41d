/*
 * Feeds paged history rows into a RecyclerView, showing header rows as plain text and every other
 * row as a purchase card. getItemViewType maps each row to view type 1 or 2, onCreateViewHolder
 * inflates the matching binding for that type, and onBindViewHolder fills it in and routes clicks
 * to the Listener.
 */
package app.history2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentCardBinding
import app.ui.binding.TextOnlyBinding
import androidx.paging.PagingDataAdapter
class HistoryAdapter(
    private val listener: Listener,
    diffCallback: DiffUtil.ItemCallback<HistoryRow>,
) : PagingDataAdapter<HistoryRow, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Header rows get type 1; every other row, payments included, gets type 2, which the bind step
     * reads through HasHistoryItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is HistoryRow.Header -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        when (getItemViewType(position)){
            1 -> {
                val header = row as HistoryRow.Header
                (holder as HeaderViewHolder).bindHeader(header)
            }
            2 -> {
                val item = (row as HasHistoryItem).item
                val viewHolder = (holder as PaymentViewHolder)
                viewHolder.bind(item)

                // Listeners are set again on every bind so a recycled card reports the item it now
                // shows; the card body and the action button send the same event.
                viewHolder.binding.contentLayout.setOnClickListener {
                    listener.onItemClick(item)
                }

                viewHolder.binding.actionButton.setOnClickListener {
                    listener.onItemClick(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Any type other than 1 gets a content card, matching the else branch in
            // getItemViewType.
            1 -> HeaderViewHolder(TextOnlyBinding.inflate(inflater, parent, false))
            else -> PaymentViewHolder(ContentCardBinding.inflate(inflater, parent, false))
        }
    }

    class HeaderViewHolder(private val binding: TextOnlyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindHeader(header: HistoryRow.Header) {
            binding.text.text = header.headerText
        }
    }

    /**
     * The binding is public because onBindViewHolder attaches click listeners to its views.
     */
    class PaymentViewHolder(val binding: ContentCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(card: PurchaseHistoryItem) {
            binding.actionButton.isVisible = card.hasReceipt
            binding.icon.isVisible = true
            binding.icon.setImageResource(card.icon)
            binding.labelThree.text = card.title
            binding.labelOne.text = card.subtitle
            // An empty amount hides its label with isInvisible so the label keeps its space, while
            // empty discount or money text below uses isGone and collapses.
            if (card.amountText.isEmpty()) {
                binding.labelTwo.isInvisible = true
            } else {
                binding.labelTwo.text = card.amountText
                binding.labelTwo.isVisible = true
            }

            if (card.discountText.isEmpty()) {
                binding.titleText.isGone = true
            } else {
                binding.titleText.text = card.discountText
                binding.titleText.isVisible = true
            }
            if (card.maximaMoneyText.isEmpty()) {
                binding.subtitleText.isGone = true
            } else {
                binding.subtitleText.text = card.maximaMoneyText
                binding.subtitleText.isVisible = true
            }
            // Price text is cleared when there is no resource, so a recycled card does not keep
            // the previous row's text.
            if (card.payedTextResId != null) {
                binding.priceText.setText(card.payedTextResId)
            } else {
                binding.priceText.text = ""
            }
            // Cards without a receipt are disabled and also have their action button hidden.
            itemView.isEnabled = card.hasReceipt
        }
    }

    interface Listener {
        fun onItemClick(item: PurchaseHistoryItem)
    }

    companion object
}
