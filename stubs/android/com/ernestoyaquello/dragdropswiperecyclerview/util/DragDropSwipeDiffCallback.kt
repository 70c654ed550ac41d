// Stand-in for ernestoyaquello's DragDropSwipeDiffCallback (not served on Maven Central): DiffUtil's callback over
// two lists, asking the subclass whether two entries are the same item and have the same content.
package com.ernestoyaquello.dragdropswiperecyclerview.util

import androidx.recyclerview.widget.DiffUtil

abstract class DragDropSwipeDiffCallback<T>(private val oldList: List<T>, private val newList: List<T>) :
    DiffUtil.Callback() {

    abstract fun isSameItem(oldItem: T, newItem: T): Boolean

    abstract fun isSameContent(oldItem: T, newItem: T): Boolean

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        isSameItem(oldList[oldItemPosition], newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        isSameContent(oldList[oldItemPosition], newList[newItemPosition])
}
