package app.util2

import android.app.Activity
import android.view.WindowManager

/** Soft-input window modes of the PIN screens: resized for the keyboard while a PIN is typed, reset when leaving. */
object ActivityUtils {

    /** The window resizes for the keyboard, which opens with the screen. */
    @JvmStatic
    fun setupWindow(activity: Activity) {
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
    }

    /** Back to the activity's usual mode: resized, keyboard hidden. */
    @JvmStatic
    fun resetWindow(activity: Activity) {
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }
}
