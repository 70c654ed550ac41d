/*
 * Links product and section rows to the drag-and-swipe list diff: rows count as the same item when
 * their hash codes match, and have the same content when they are equal.
 */
package lt.telrimex.aciu.features.shoppinglist.preview

import com.ernestoyaquello.dragdropswiperecyclerview.util.DragDropSwipeDiffCallback

sealed class ListItem {
    class ListItemDiffCallback(old: List<ListItem>, new: List<ListItem>) : DragDropSwipeDiffCallback<ListItem>(old, new) {
        override fun isSameContent(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
        override fun isSameItem(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
}
