/*
 * Shows suggestion cards through a ListAdapter, which diffs new lists using the title-based
 * callback and publishes the changes. Stable ids come from each title's hash code, so a card keeps
 * its id across list updates as long as its title is the same. Each card shows the title, cut to
 * 40 characters, and passes a tap to the listener.
 */
package lt.telrimex.aciu.features.shoppinglist.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardTextBinding

class SuggestionListAdapter(private val listener: OnSuggestionClickListener) :
    ListAdapter<ShoppingListSuggestionItem, SuggestionListAdapter.SuggestionViewHolder>(
        AsyncDifferConfig.Builder<ShoppingListSuggestionItem>(ShoppingListSuggestionItem.SuggestionItemDiffCallback()).build()
    ) {

    fun interface OnSuggestionClickListener {
        fun onSuggestionClick(item: ShoppingListSuggestionItem)
    }

    init {
        // Set in init, so stable ids are on before any observer is attached.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        // Inflated against the parent but not attached to it, so the parent's layout params apply
        // and RecyclerView adds the view itself.
        val view = CardTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SuggestionViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        // Equal titles give equal ids, which matches the diff callback's title-based identity.
        return getItem(position).title.hashCode().toLong()
    }

    class SuggestionViewHolder(private val binding: CardTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ShoppingListSuggestionItem, listener: OnSuggestionClickListener) {
            // A 45-character title shows its first 40 characters plus "...", 43 in all; a title of
            // exactly 40 characters shows unchanged.
            binding.textView.text = if (item.title.length > 40) "${item.title.substring(0, 40)}..." else item.title
            binding.cardView.setOnClickListener {
                listener.onSuggestionClick(item)
            }
        }
    }
}
