/*
 * Fills the whole view with the cutout background color and erases a rounded rectangle from it,
 * leaving a transparent window onto whatever lies beneath. Styled attributes read once at
 * construction decide where the window sits and how tall it is. The rectangle is built on the
 * first draw and reused until onSizeChanged clears it, so later draws only repaint the background
 * and erase the cached shape.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import metrics.dpToPx

import lt.telrimex.app.AppStyleable
import lt.telrimex.app.ColorIds

class CutoutDrawable(
    context: Context,
    attributeSet: AttributeSet?,
) :
    View(context, attributeSet) {

    private val clearPaint = run {
        val paint = Paint()
        paint.color = Color.TRANSPARENT
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        return@run paint
    }

    private val backgroundPaint = run {
        val paint = Paint()
        paint.color = resources.getColor(ColorIds.cutoutBackground, null)
        return@run paint
    }

    private var cutoutRect: RectF? = null

    private val topOffset: Float
    private val gravity: Int
    private val form: Int

    init {
        // Rendering into its own software layer lets the CLEAR paint erase only the pixels this
        // view drew, turning them transparent.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        context.theme.obtainStyledAttributes(
            attributeSet,
            AppStyleable.CutoutDrawable,
            0,
            0,
        ).apply {
            try {
                topOffset = getDimension(AppStyleable.cutoutTopOffset, 0f)
                gravity = getInt(AppStyleable.cutoutGravity, 0)
                form = getInt(AppStyleable.cutoutForm, 0)
            } finally {
                recycle()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cutoutRect = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val totalWidth = canvas.width.toFloat()
        val totalHeight = canvas.height.toFloat()

        canvas.drawRect(0f, 0f, totalWidth, totalHeight, backgroundPaint)

        val horizontalPadding = context.dpToPx(16)
        val cornerRadius = context.dpToPx(12)

        // Only the cutout height comes from this value, because the left and right edges always
        // sit at the padding. Form 0 gives a square and form 1 gives a height of two thirds of the
        // padded width; with a padded width of 984, form 1 gives 656.
        val width = when (form) {
            0 -> totalWidth - (horizontalPadding * 2)
            1 -> (totalWidth - (horizontalPadding * 2)) / 1.5f
            else -> throw IllegalStateException("unsupported form: $form")
        }

        // Gravity 0 places the top at the offset, and gravity 1 centres the cutout vertically
        // before adding the offset; a height of 1920 and a cutout of 984 give a top of 468 plus
        // the offset.
        val top = when (gravity) {
            0 -> topOffset
            1 -> (totalHeight / 2) - (width / 2) + topOffset
            else -> throw IllegalStateException("unsupported gravity: $gravity")
        }

        val right = totalWidth - horizontalPadding
        val bottom = top + width

        // The cutout is computed on the first draw after a size change and reused afterwards
        val rect = cutoutRect
            ?: RectF(horizontalPadding, top, right, bottom)
                .also { cutoutRect = it }

        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            clearPaint,
        )
    }

    companion object
}
