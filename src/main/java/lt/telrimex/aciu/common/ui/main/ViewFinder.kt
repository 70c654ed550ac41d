/*
 * Draws a dimmed overlay with a rounded, see-through hole inset from every edge. Each draw fills
 * the view with translucent black, then erases a rounded rectangle with CLEAR mode; the init block
 * prepares the paint and puts the view on a software layer, giving the erase an offscreen bitmap
 * of its own.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import app.network2.dpToPx

class ViewFinder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        // Inset and corner radius of the cleared viewfinder area
        private const val INSET_DP = 15
        private const val RADIUS_DP = 8

        // Background colour and alpha
        private const val BACKGROUND_COLOR = Color.BLACK
        /**
         * Out of 255, so about 60% opaque.
         */
        private const val BACKGROUND_ALPHA = 153
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val inset = context.dpToPx(INSET_DP).toFloat()
    private val cornerRadius = context.dpToPx(RADIUS_DP).toFloat()
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = measuredWidth
        val height = measuredHeight

        // Reset is needed because the paint still holds CLEAR from the last draw, which would make
        // this fill erase instead of paint.
        paint.xfermode = null
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        paint.xfermode = clearMode

        // If inset is 30 px on a 300 x 400 view, the hole spans x 30..270 and y 30..370.
        canvas.drawRoundRect(
                inset,
                inset,
                width - inset,
                height - inset,
                cornerRadius,
                cornerRadius,
                paint)
    }

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        with(paint) {
            color = BACKGROUND_COLOR
            style = Paint.Style.FILL
            // Set after color, because assigning color also replaces alpha with the colour's own
            // opaque alpha.
            alpha = BACKGROUND_ALPHA
        }
    }
}
