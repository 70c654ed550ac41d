/*
 * Shows a list of image Uris in Fresco SimpleDraweeViews inside a RecyclerView. The row layout is
 * chosen by the IconBinding passed to the constructor, which acts as a prototype. For each new
 * holder, its inflate builds a view binding and returns a fresh IconBinding wrapping it. Binding a
 * row loads that position's Uri into the row's icon. setItems replaces the adapter's own copy of
 * the list.
 */
package app.gallery

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DraweeBinding
import app.ui.binding.DraweeBinding2
import com.facebook.drawee.view.SimpleDraweeView

class UriIconAdapter(private val binding: IconBinding)
    : RecyclerView.Adapter<UriIconAdapter.IconViewHolder>() {

    interface IconBinding {
        val icon: SimpleDraweeView

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): IconBinding
        fun getRoot(): View
    }

    class LegacyIconBinding : IconBinding {
        /**
         * Reads the lateinit binding, so icon or getRoot throws if called on an instance whose
         * binding was never assigned.
         */
        override val icon: SimpleDraweeView get() = binding.image

        lateinit var binding: DraweeBinding

        /**
         * Besides returning a new instance, inflate also assigns the new binding to this
         * prototype, so the prototype always points at the most recently inflated row.
         */
        override fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): IconBinding {
            binding = DraweeBinding.inflate(inflater, parent, attachToRoot)
            return LegacyIconBinding().also { it.binding = binding }
        }

        override fun getRoot(): View = binding.root
    }

    class ViewIconBinding : IconBinding {
        override val icon: SimpleDraweeView get() = binding.draweeView

        lateinit var binding: DraweeBinding2

        override fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): IconBinding {
            binding = DraweeBinding2.inflate(inflater, parent, attachToRoot)
            return ViewIconBinding().also { it.binding = binding }
        }

        override fun getRoot(): View = binding.root
    }

    private val items = arrayListOf<Uri>()

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        // Fresco loads the image from the Uri at this position into the row's drawee view.
        holder.binding.icon.setImageURI(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        return IconViewHolder(binding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setItems(newData: List<Uri>?) {
        // Passing null leaves the list empty.
        items.clear()
        newData?.let { items.addAll(it) }
    }

    override fun getItemCount() = items.size

    class IconViewHolder(val binding: IconBinding) : RecyclerView.ViewHolder(binding.getRoot())
}
