// Stands in for MPAndroidChart's Legend: only the members the app calls.
package com.github.mikephil.charting.components

/** The chart's legend; the stand-in only keeps whether it is shown. */
class Legend {
    private var enabled = true

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) { this.enabled = enabled }
}
