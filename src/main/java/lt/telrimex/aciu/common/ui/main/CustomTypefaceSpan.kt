/*
 * TypefaceSpan that puts a given Typeface object on the paint for both drawing and measuring, and
 * fakes any styles the new face lacks.
 */
package lt.telrimex.aciu.common.ui.main

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String?, private val newType: Typeface) : TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        apply(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint, newType)
    }

    companion object {
        // Fakes the bold/italic styles the current paint has but the new typeface lacks
        private fun apply(paint: Paint, tf: Typeface) {
            val old: Int = paint.typeface?.style ?: 0
            // These are the styles on the old paint but missing from tf. E.g. an old BOLD_ITALIC
            // (3) with a tf of BOLD (1) gives 3 and not 1 = 2, so only italic is faked, by
            // skewing.
            val fake: Int = old and tf.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }
}
