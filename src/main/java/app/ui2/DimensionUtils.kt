package app.ui2

import android.content.res.Resources
import android.util.TypedValue

/** dp to pixel conversion for code that holds only [Resources]. */
object DimensionUtils {

    /** [dp] in pixels on the screen of [resources], e.g. 18dp at density 3.0 gives 54px. */
    @JvmStatic
    fun dpToPx(dp: Float, resources: Resources): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}
