/*
 * Supplies one fixed row, inflated from PlainTextBinding, that can be shown or hidden. setVisible
 * stores the flag and, once a holder exists, applies it to that holder at once; onBindViewHolder
 * applies the stored flag on every later bind.
 */
package app.offers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlainTextBinding

class LoadingAdapter : RecyclerView.Adapter<LoadingAdapter.LoadingViewHolder>() {

    private var visible = false
    /**
     * Keeps the last holder created so setVisible can reach it without a rebind.
     */
    private lateinit var viewHolder: LoadingViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingViewHolder {
        return LoadingViewHolder(
            PlainTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ).also {
            viewHolder = it
        }
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        // Guards against calls made before onCreateViewHolder has run, when the lateinit field is
        // still unset; the stored flag is then applied at bind time.
        if (this::viewHolder.isInitialized) {
            viewHolder.binding.root.isVisible = visible
        }
    }

    override fun getItemCount() = 1

    override fun getItemViewType(position: Int) = 9

    override fun onBindViewHolder(holder: LoadingViewHolder, position: Int) {
        holder.binding.root.isVisible = visible
    }

    class LoadingViewHolder(val binding: PlainTextBinding) : RecyclerView.ViewHolder(binding.root)

    companion object
}
