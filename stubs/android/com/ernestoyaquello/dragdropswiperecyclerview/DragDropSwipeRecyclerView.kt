// Stand-in for ernestoyaquello's DragDropSwipeRecyclerView (not served on Maven Central): a plain RecyclerView that
// keeps the drag listener and the drag and swipe settings the app sets; it has no drag or swipe gesture.
package com.ernestoyaquello.dragdropswiperecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.list.reorder.ItemMoveListener

/** The list whose rows the library lets the user drag to reorder and swipe aside. */
class DragDropSwipeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /** The layout and drag direction of the list. */
    enum class ListOrientation {
        VERTICAL_LIST_WITH_VERTICAL_DRAGGING;

        /** A swipe or drag direction. */
        enum class DirectionFlag { RIGHT, LEFT }
    }

    var orientation: ListOrientation? = null
    var dragListener: ItemMoveListener<*>? = null
        private set
    var longPressToStartDragging = false
        private set
    val disabledSwipeDirections = mutableSetOf<ListOrientation.DirectionFlag>()

    fun setDragListener(listener: ItemMoveListener<*>) {
        dragListener = listener
    }

    fun setLongPressToStartDragging(enabled: Boolean) {
        longPressToStartDragging = enabled
    }

    fun disableSwipeDirection(direction: ListOrientation.DirectionFlag) {
        disabledSwipeDirections.add(direction)
    }
}
