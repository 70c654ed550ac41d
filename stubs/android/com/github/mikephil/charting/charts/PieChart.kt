// Stands in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central):
// only the members the app calls.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.highlight.Highlight

/** A pie of the data set's entries, each slice in the data set's colour at the same position. */
class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private var data: PieData? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private var usePercentValues = false
    private var drawHole = true
    private var drawEntryLabels = true
    private var drawCenterText = true
    private var description: Description? = Description()
    private var rotationEnabled = true
    private var touchEnabled = true

    val legend = Legend()

    fun setUsePercentValues(enabled: Boolean) { usePercentValues = enabled }
    fun setDrawHoleEnabled(enabled: Boolean) { drawHole = enabled }
    fun setDrawEntryLabels(enabled: Boolean) { drawEntryLabels = enabled }
    fun setDrawCenterText(enabled: Boolean) { drawCenterText = enabled }
    fun setDescription(desc: Description?) { description = desc }
    fun setRotationEnabled(enabled: Boolean) { rotationEnabled = enabled }
    fun setTouchEnabled(enabled: Boolean) { touchEnabled = enabled }

    fun setData(data: PieData?) {
        this.data = data
        invalidate()
    }

    fun getData(): PieData? = data

    /** Clears (null) or sets the highlighted slices; the stand-in draws no highlight. */
    fun highlightValues(highs: Array<Highlight>?) = invalidate()

    /** The stand-in draws the final frame at once. */
    fun animateY(durationMillis: Int, easing: Easing.EasingFunction) = invalidate()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val set = data?.dataSet ?: return
        val total = set.entries.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return
        val size = minOf(width, height).toFloat()
        bounds.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        var start = -90f
        set.entries.forEachIndexed { i, entry ->
            val sweep = 360f * entry.value / total
            paint.color = set.colors.getOrElse(i) { set.colors.lastOrNull() ?: 0xFF888888.toInt() }
            canvas.drawArc(bounds, start, sweep, true, paint)
            start += sweep
        }
    }
}
