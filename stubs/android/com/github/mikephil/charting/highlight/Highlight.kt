// Stands in for MPAndroidChart's Highlight: only the members the app calls.
package com.github.mikephil.charting.highlight

/** A highlighted entry: its x value and data set index. */
class Highlight(val x: Float, val dataSetIndex: Int)
