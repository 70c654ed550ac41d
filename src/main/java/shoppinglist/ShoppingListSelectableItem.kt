/*
 * Holds one shopping list row's display text and selection flag, with value equality over all six
 * fields. ItemDiffCallback gives DiffUtil item identity from the hash and content sameness from
 * full equality, so two equal items count as both the same item and unchanged.
 */
package shoppinglist

import androidx.recyclerview.widget.DiffUtil

class ShoppingListSelectableItem(
        val id: Long,
        val title: String,
        val sizeText: String,
        val dateText: String,
        val isRecent: Boolean,
        val selected: Boolean
) {

    class ItemDiffCallback : DiffUtil.ItemCallback<ShoppingListSelectableItem>() {
        override fun areItemsTheSame(oldItem: ShoppingListSelectableItem, newItem: ShoppingListSelectableItem): Boolean {
            // The hash covers every field, including selected, so flipping selection or editing
            // text usually makes DiffUtil see a different item rather than a changed one.
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: ShoppingListSelectableItem, newItem: ShoppingListSelectableItem): Boolean {
            return oldItem == newItem
        }
    }

    override fun toString(): String {
        return "ShoppingListSelectableItem(id=" + id + ", title=" + title + ", sizeText=" + sizeText + ", dateText=" + dateText + ", isRecent=" + isRecent + ", selected=" + selected + ")"
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch; the identity
     * check is only a shortcut.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShoppingListSelectableItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (sizeText != other.sizeText) return false
        if (dateText != other.dateText) return false
        if (isRecent != other.isRecent) return false
        if (selected != other.selected) return false

        return true
    }

    /**
     * Folds the same fields that equals compares, so equal items share a hash; for example, id 1
     * hashes to 1, then title "a" (hash 97) gives 31 * 1 + 97 = 128.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + sizeText.hashCode()
        result = 31 * result + dateText.hashCode()
        result = 31 * result + isRecent.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }
}
