// Stand-in for ernestoyaquello's DragDropSwipeAdapter (not served on Maven Central): a RecyclerView adapter over a
// data set that binds each item through the subclass and applies a new data set through its diff callback.
package com.ernestoyaquello.dragdropswiperecyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.util.DragDropSwipeDiffCallback

abstract class DragDropSwipeAdapter<T, U : DragDropSwipeAdapter.ViewHolder>(dataSet: List<T> = emptyList()) :
    RecyclerView.Adapter<U>() {

    /** A row of the list. */
    open class ViewHolder(layout: View) : RecyclerView.ViewHolder(layout)

    private var items: List<T> = dataSet.toList()

    /** The items shown; a new set is applied through [createDiffUtil]'s callback when it gives one. */
    var dataSet: List<T>
        get() = items
        set(value) {
            val diff = createDiffUtil(items, value)
            items = value.toList()
            if (diff == null) notifyDataSetChanged() else DiffUtil.calculateDiff(diff).dispatchUpdatesTo(this)
        }

    protected abstract fun getViewHolder(itemView: View): U

    protected abstract fun onBindViewHolder(item: T, viewHolder: U, position: Int)

    protected abstract fun getViewToTouchToStartDraggingItem(item: T, viewHolder: U, position: Int): View?

    protected open fun canBeDragged(item: T, viewHolder: U, position: Int): Boolean = true

    protected open fun canBeSwiped(item: T, viewHolder: U, position: Int): Boolean = true

    protected open fun createDiffUtil(oldList: List<T>, newList: List<T>): DragDropSwipeDiffCallback<T>? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: U, position: Int) {
        onBindViewHolder(items[position], holder, position)
    }
}
