/*
 * Displays shopping list rows in a RecyclerView by inflating one SwipeItemBinding per holder and
 * filling it from a ShoppingListItem. The ListAdapter compares submitted lists through
 * ShoppingListItem.DiffCallback. onBindViewHolder passes each row's item and the shared Listener
 * to ViewHolder.bind, which connects three tappable areas of the row to the three Listener
 * callbacks.
 */
package lt.telrimex.aciu.features.shoppinglist.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwipeItemBinding

internal class ShoppingListAdapter(
    private val listener: Listener,
) : ListAdapter<ShoppingListItem, ShoppingListAdapter.ViewHolder>(
    AsyncDifferConfig.Builder(ShoppingListItem.DiffCallback()).build(),
) {

    /**
     * The screen that owns the adapter implements this, and every callback receives the item of
     * the row that was tapped.
     */
    interface Listener {
        fun onItemClick(item: ShoppingListItem)
        fun onItemPreview(item: ShoppingListItem)
        fun onItemMenu(item: ShoppingListItem)
    }

    internal class ViewHolder(
        private val binding: SwipeItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every text and listener is reset on each call, so a recycled holder shows and reports
         * only the item most recently bound to it.
         */
        fun bind(item: ShoppingListItem, listener: Listener) {
            binding.content.firstText.text = item.title
            binding.content.secondText.text = item.dateText
            binding.content.thirdText.text = item.sizeText

            // GONE frees the space taken by the fourth text when the item is not recent.
            binding.content.fourthText.setVisibility(if (item.isRecent) View.VISIBLE else View.GONE)

            binding.content.rootView.setOnClickListener {
                listener.onItemPreview(item)
            }

            binding.actions.setOnClickListener {
                listener.onItemClick(item)
            }

            binding.leftContainer.setOnClickListener {
                listener.onItemMenu(item)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SwipeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
