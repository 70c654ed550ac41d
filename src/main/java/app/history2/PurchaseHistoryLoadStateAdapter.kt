/*
 * Supplies the list footer that shows while more history pages are loading, using the empty layout
 * as its view.
 */
package app.history2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmptyLayoutBinding

class PurchaseHistoryLoadStateAdapter :
    LoadStateAdapter<PurchaseHistoryLoadStateAdapter.LoadStateViewHolder>() {

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadStateViewHolder =
        LoadStateViewHolder(
            EmptyLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    class LoadStateViewHolder(private val binding: EmptyLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(loadState: LoadState) {
            // Any other state, including NotLoading and Error, hides the footer with GONE so it
            // takes no space; errors are not shown here.
            itemView.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        }
    }
}
