package windowinsets

import android.view.View
import androidx.core.graphics.Insets
import app.network2.isKeyboardVisible
import app.network2.setInsetsListener

/** The system-bar inset helpers of app.network2, called on a view passed in. */
object WindowInsetsUtils {
    fun setInsetsListener(view: View, listener: (Insets, View) -> Unit, consume: Boolean) =
        view.setInsetsListener(listener, consume)

    fun isKeyboardVisible(view: View): Boolean = view.isKeyboardVisible()
}
