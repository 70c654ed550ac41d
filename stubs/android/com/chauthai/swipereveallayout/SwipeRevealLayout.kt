// Stand-in for chauthai's SwipeRevealLayout (not served on Maven Central): the row's children are laid out side
// by side (hidden actions | content | actions) with no swipe gesture, so every part of the row can be tapped.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A horizontal row that stands where the swipe-to-reveal layout would be. */
class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }

    /** Hides the row's revealed actions: with no swipe they are never hidden, so nothing changes. */
    fun close(animation: Boolean) {}
}
