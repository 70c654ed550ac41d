// Stands in for MPAndroidChart's Description: only the members the app calls.
package com.github.mikephil.charting.components

/** The chart's description text. */
class Description {
    var text: String = "Description Label"
}
