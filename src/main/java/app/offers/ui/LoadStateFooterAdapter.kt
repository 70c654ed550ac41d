/*
 * A paging footer whose row shows a progress bar while the next page loads. LoadStateAdapter
 * decides when the row exists; by default it exists during Loading and Error. bind then toggles
 * the row's visibility from the current load state.
 */
package app.offers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressBarBinding2

/**
 * Adapter to show loading progress during pagination
 */
class LoadStateFooterAdapter :
    LoadStateAdapter<LoadStateFooterAdapter.LoadStateHolder>() {
    override fun onBindViewHolder(
        holder: LoadStateHolder,
        loadState: LoadState,
    ) = holder.bind(loadState)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState,
    ): LoadStateHolder {
        val layout =
            ProgressBarBinding2.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

        return LoadStateHolder(layout)
    }

    class LoadStateHolder(
        private val binding: ProgressBarBinding2,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(loadState: LoadState) {
            // In Error, the row still exists but is hidden, so no error UI appears here.
            itemView.isVisible = loadState is LoadState.Loading
        }
    }
}
