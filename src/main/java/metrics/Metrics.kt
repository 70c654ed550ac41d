package metrics

import android.content.Context
import app.ui2.DimensionUtils

/** [dp] in pixels on this context's screen, as a float for drawing. */
fun Context.dpToPx(dp: Int): Float = DimensionUtils.dpToPx(dp.toFloat(), resources)
