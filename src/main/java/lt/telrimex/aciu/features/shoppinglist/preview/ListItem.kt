package lt.telrimex.aciu.features.shoppinglist.preview

import v1.b_2

sealed class ListItem {
    class ListItemDiffCallback(old: List<ListItem>, new: List<ListItem>) : b_2<ListItem>(old, new) {
        override fun f(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
        /**
         * Matching rests on hashCode alone, so two items with colliding hashes count as matching.
         */
        override fun g(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
}
