/*
 * Shows shopping-list items as checkbox rows in a RecyclerView and computes list differences off
 * the main thread with the item's own diff callback. onCreateViewHolder inflates one
 * CheckBoxBinding row per holder. onBindViewHolder fills that row from the item at the position.
 * The click listener passed to the constructor receives the bound item, and the owner decides what
 * a click means.
 */
package shoppinglist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckBoxBinding

class ShoppingListAdapter(private val listener: ItemClickListener) :
    ListAdapter<ShoppingListSelectableItem, ShoppingListAdapter.ShoppingListViewHolder>(
        AsyncDifferConfig.Builder(ShoppingListSelectableItem.ItemDiffCallback()).build()
    ) {

    override fun onBindViewHolder(holder: ShoppingListViewHolder, position: Int) {
        // The same listener is passed on every bind, so a reused holder always reports the item it
        // currently shows.
        holder.bind(getItem(position)!!, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingListViewHolder {
        val binding = CheckBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShoppingListViewHolder(binding)
    }

    interface ItemClickListener {
        fun onItemClick(item: ShoppingListSelectableItem)
    }

    class ShoppingListViewHolder(private val binding: CheckBoxBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ShoppingListSelectableItem, listener: ItemClickListener) {
            binding.includedLayout.firstText.text = item.title
            binding.includedLayout.secondText.text = item.sizeText
            binding.includedLayout.thirdText.text = item.dateText
            binding.includedLayout.fourthText.isVisible = item.isRecent
            // The checked state is reset from item.selected on each bind, so after a rebind the
            // box shows the selection in the last submitted list.
            binding.checkBox.isChecked = item.selected
            binding.checkBox.setOnClickListener { listener.onItemClick(item) }
            // Tapping the checkbox or anywhere on the row reports the same item, so both act as
            // one toggle.
            binding.includedLayout.rootView.setOnClickListener { listener.onItemClick(item) }
        }
    }
}
