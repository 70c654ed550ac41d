/*
 * Holds a suggestion title; the diff callback uses the title for both identity and content, so two
 * suggestions with the same title always count as the same unchanged item.
 */
package lt.telrimex.aciu.features.shoppinglist.preview

import androidx.recyclerview.widget.DiffUtil

data class ShoppingListSuggestionItem(
    val title: String,
) {class SuggestionItemDiffCallback() : DiffUtil.ItemCallback<ShoppingListSuggestionItem>() {
        override fun areItemsTheSame(oldItem: ShoppingListSuggestionItem, newItem: ShoppingListSuggestionItem): Boolean = oldItem.title == newItem.title
        override fun areContentsTheSame(oldItem: ShoppingListSuggestionItem, newItem: ShoppingListSuggestionItem): Boolean {
            return oldItem.title == newItem.title
        }
    }
}

typealias SuggestionItem = ShoppingListSuggestionItem
