/*
 * Small view helpers: window brightness, dp-to-pixel conversion and a no-op TextWatcher base.
 */
package app.util2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Window

internal object ViewUtils {
    fun setScreenBrightness(window: Window, newScreenBrightness: Float) {
            val lp = window.attributes
            lp.screenBrightness = newScreenBrightness
            // Assigning the attributes back is what makes the window apply the changed brightness.
            window.attributes = lp
        }
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        // Truncates toward zero: 5dp at density 2.75 is 13.75, which gives 13.
        return (dp * context.resources.displayMetrics.density).toInt()
    }
    abstract class SimpleTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
