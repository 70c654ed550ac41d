/*
 * Holds the display values of one shopping list row. DiffCallback treats rows with equal ids as
 * the same row, and a change in any field, such as a new title, makes that row rebind.
 */
package lt.telrimex.aciu.features.shoppinglist.list

import androidx.recyclerview.widget.DiffUtil

data class ShoppingListItem(
    val id: Long,
    val title: String,
    val sizeText: String,
    val dateText: String,
    val isRecent: Boolean
) {
    class DiffCallback : DiffUtil.ItemCallback<ShoppingListItem>() {
        override fun areContentsTheSame(
            oldItem: ShoppingListItem,
            newItem: ShoppingListItem
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: ShoppingListItem,
            newItem: ShoppingListItem
        ): Boolean = oldItem.id == newItem.id
    }
}
