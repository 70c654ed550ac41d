// Stands in for MPAndroidChart's PieEntry: only the members the app calls.
package com.github.mikephil.charting.data

/** One slice's value. */
class PieEntry(val value: Float)
