/*
 * Lists offer categories as selectable avatar rows and reports taps to an OnItemClickListener with
 * the item and its position. Selection lives in each OfferCategoryItem's selected flag. The
 * select, deselect, toggle and clear methods change that flag and rebind only the rows they touch,
 * while setItems swaps the whole list and refreshes everything. The holder shows selection on the
 * badge image and gives a category with an empty id a fixed colour and the all-offers icon.
 */
package app.offers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AvatarHeaderBinding
import lt.telrimex.app.R

class OfferCategoryAdapter(
        private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<OfferCategoryAdapter.OfferCategoryViewHolder>() {

    @JvmField
    val items = mutableListOf<OfferCategoryItem>()

    interface OnItemClickListener {
        fun onItemClick(item: OfferCategoryItem, position: Int)
    }

    override fun onBindViewHolder(holder: OfferCategoryViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // Item and position are captured at this bind and reach the listener unchanged on each
        // later tap until the row is bound again.
        holder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferCategoryViewHolder {
        return AvatarHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let(::OfferCategoryViewHolder)
    }

    fun setItems(items: List<OfferCategoryItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The position-based methods index items directly, so a position outside 0 until items.size
     * throws IndexOutOfBoundsException.
     */
    fun toggleItem(position: Int) {
        items[position].toggleSelected()
        notifyItemChanged(position)
    }

    fun isItemSelected(position: Int): Boolean {
        return items[position].isChecked
    }

    fun deselectItem(position: Int) {
        items[position].selected = false
        notifyItemChanged(position)
    }

    fun selectItem(position: Int) {
        items[position].selected = true
        notifyItemChanged(position)
    }

    /**
     * Only rows that were selected are cleared and notified, so unselected rows are not rebound.
     */
    fun clearSelection() {
        items.forEachIndexed { index, item ->
            if (item.isChecked) {
                item.selected = false
                notifyItemChanged(index)
            }
        }
    }

    fun countSelected(): Int {
        return items.count { it.isSelected }
    }

    /**
     * Example: with five items where 0 and 3 are selected, this returns [0, 3] and countSelected
     * returns 2.
     */
    fun getSelectedPositions(): List<Int> {
        return mutableListOf<Int>().apply {
            items.forEachIndexed { index, item ->
                if (item.isSelected) add(index)
            }
        }
    }

    class OfferCategoryViewHolder(private var binding: AvatarHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OfferCategoryItem) {
            val category = item.category

            binding.badgeImage.apply {
                // Selection is shown through the badge view's selected state, not through the
                // title or avatar.
                isSelected = item.isChecked
            }

            val context = binding.titleText.context
            // An empty category id gets a single fixed text colour and the all-offers drawable;
            // any other id uses a colour state list and its own picture.
            if (category.id.isEmpty()) {
                binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.offer_category_all_text))
                binding.avatar.setImageResource(R.drawable.ic_all_offers)
            } else {
                binding.titleText.setTextColor(ContextCompat.getColorStateList(context, R.color.offer_category_text))

                if(category.pictureUrl != null) {
                    binding.avatar.setImageURI(category.pictureUrl)
                }
                else {
                    // Resource id 0 clears the avatar, so a recycled holder does not keep the
                    // previous category's picture.
                    binding.avatar.setImageResource(0)
                }
            }
            binding.titleText.text = item.title
        }
    }
}
