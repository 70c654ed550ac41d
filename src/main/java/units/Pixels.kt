package units

import android.content.res.Resources
import android.util.TypedValue

/**
 * This many dp in pixels on the screen of [resources].
 */
fun Float.toPixel(resources: Resources): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, resources.displayMetrics)
