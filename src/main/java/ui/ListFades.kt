package ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [top] while the list can scroll up and [bottom] while it can scroll down, so the fades mark hidden rows.
 */
fun RecyclerView.applyIndentIfNeeded(top: View, bottom: View) {
    fun update() {
        top.visibility = if (canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
        bottom.visibility = if (canScrollVertically(1)) View.VISIBLE else View.INVISIBLE
    }
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = update()
    })
    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> update() }
}
