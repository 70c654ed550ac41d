/*
 * Builds a pill-shaped, touch-reactive background: a filled GradientDrawable with a 1dp stroke and
 * 45dp corners, wrapped in a RippleDrawable whose mask uses the same corners, all inset by padding
 * dp on every side.
 */
package app.util2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import androidx.core.content.ContextCompat
import app.network2.dpToPx
import app.network2.parseColor
import lt.telrimex.app.R

internal object DrawableFactory {
    fun createRoundedBackground(
        context: Context,
        backgroundColor: String,
        strokeColor: String,
        padding: Int = 5
    ): Drawable {
        // Eight values, an x and a y radius for each of the four corners.
        val radii =
            FloatArray(8) {
                context.dpToPx(45).toFloat()
            }
        val background = GradientDrawable().apply {
            setStroke(context.dpToPx(1), parseColor(strokeColor))
            cornerRadii = radii
            setColor(parseColor(backgroundColor))
        }
        val inset = context.dpToPx(padding)
        // The RoundRectShape mask has no inner cutout, so the ripple fills the rounded outline and
        // is clipped to it; the ripple color comes from R.color.rippleColor.
        return InsetDrawable(
            RippleDrawable(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.rippleColor
                    )
                ),
                background,
                ShapeDrawable(RoundRectShape(radii, null, null))
            ),
            inset,
            inset,
            inset,
            inset
        )
    }
}
