/*
 * An adapter with one fixed row that inflates a text layout and binds nothing. This suits static
 * content shown as its own section next to other adapters.
 */
package app.offers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextBinding

class PlaceholderAdapter : RecyclerView.Adapter<PlaceholderAdapter.PlaceholderHolder>() {

    /**
     * A constant view type, returned for the single row.
     */
    override fun getItemViewType(position: Int): Int = 1

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PlaceholderHolder {
        val layout =
            TextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return PlaceholderHolder(layout)
    }

    /**
     * The inflated layout already holds its content, so there is nothing to bind.
     */
    override fun onBindViewHolder(
        holder: PlaceholderHolder,
        position: Int,
    ) {
    }

    class PlaceholderHolder(binding: TextBinding) : RecyclerView.ViewHolder(binding.root)

    companion object
}
