// Stands in for MPAndroidChart's PieDataSet: only the members the app calls.
package com.github.mikephil.charting.data

/** The slices of a pie and how they are drawn; colours pair with entries by position. */
class PieDataSet(val entries: List<PieEntry>, val label: String) {
    private var colorList: List<Int> = listOf(0xFF8CEAFF.toInt())
    private var drawIcons = true
    private var drawValues = true
    private var space = 0f
    private var shift = 18f

    val colors: List<Int> get() = colorList

    fun setColors(colors: List<Int>) { colorList = colors.toList() }
    fun setDrawIcons(enabled: Boolean) { drawIcons = enabled }
    fun setDrawValues(enabled: Boolean) { drawValues = enabled }
    fun setSliceSpace(space: Float) { this.space = space }
    fun setSelectionShift(shift: Float) { this.shift = shift }
    fun isDrawValuesEnabled(): Boolean = drawValues
}
