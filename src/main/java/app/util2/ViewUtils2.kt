/*
 * Gives a view full-width LinearLayout params with a top margin converted from dp to pixels.
 */
package app.util2

import android.view.View
import android.widget.LinearLayout

object ViewUtils2 {
    @JvmStatic
    fun applyTopMargin(view: View, dpMargin: Int) {
        val scale = view.resources.displayMetrics.density
        val linearLayout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The pixel margin is truncated: 5 dp at density 2.75 gives 13.75, so 13 px; the new
            // params replace any the view already had.
            setMargins(0, (dpMargin * scale).toInt(), 0, 0)
        }
        view.layoutParams = linearLayout
    }
}
