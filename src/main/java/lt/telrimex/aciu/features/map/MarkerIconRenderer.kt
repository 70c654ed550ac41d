/*
 * Turns a View into a bitmap for a marker icon, reusing one bitmap across calls while the measured
 * size stays the same. setContentView must run before renderBitmap, because the container is
 * lateinit and reading it earlier throws.
 */
package lt.telrimex.aciu.features.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.view.View

/** Draws the content view into a reusable bitmap. */
class MarkerIconRenderer {
    private var bitmap: Bitmap? = null
    private lateinit var container: View
    fun renderBitmap(): Bitmap {
        // UNSPECIFIED in both directions lets the view take its natural size with no parent limit.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        container.measure(measureSpec, measureSpec)
        val measuredWidth = container.measuredWidth
        val measuredHeight = container.measuredHeight
        val recycledBitmap = bitmap
        // The old bitmap is kept only when both sizes match exactly; otherwise it is recycled and
        // replaced.
        if (recycledBitmap == null || recycledBitmap.width != measuredWidth || recycledBitmap.height != measuredHeight) {
            if (recycledBitmap != null) recycledBitmap.recycle()
            bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        }
        container.layout(0, 0, measuredWidth, measuredHeight)
        val canvas = Canvas(bitmap!!)
        // Clearing is needed because a reused bitmap still holds the previous drawing.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        container.draw(canvas)
        return bitmap!!
    }

    fun setContentView(contentView: View) {
        container = contentView
    }
}
