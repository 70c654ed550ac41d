/*
 * Tells RecyclerView's DiffUtil how the shop list changed between two snapshots, so only changed
 * rows are redrawn. One check decides which rows correspond, and a separate equality check decides
 * whether a matched row must be rebound.
 */
package lt.telrimex.aciu.features.map.shops

import androidx.recyclerview.widget.DiffUtil
import lt.telrimex.aciu.model.ShopInfo
import lt.telrimex.aciu.model.shop.BaseListItem
import lt.telrimex.aciu.model.shop.HeaderListItem

class ShopListDiffCallback(
    private val oldList: List<BaseListItem>,
    private val newList: List<BaseListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Shops correspond when their ids match, and headers when their text matches. A shop and a
     * header never correspond, so switching between the search list and the full list removes and
     * inserts header rows.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return if (oldItem is ShopInfo && newItem is ShopInfo) {
            oldItem.id == newItem.id
        } else if (oldItem is HeaderListItem && newItem is HeaderListItem) {
            oldItem.header == newItem.header
        } else false
    }
}
