/*
 * Activity and context helpers that switch the status bar between light and dark appearance by API
 * level, and convert dp values to pixels.
 */
package app.ui2

import android.content.Context
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
@Suppress("DEPRECATION")
fun AppCompatActivity.setStatusBarLight(isLight: Boolean) {
    // Up to API 26 the light status bar is toggled through the system UI visibility flags
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
        val flags = window.decorView.systemUiVisibility
        val updatedFlags = if (isLight) {
            flags.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            // Clearing uses AND with the inverted flag, so only that bit is dropped and the other
            // visibility flags stay set.
            flags.and(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
        }
        window.decorView.systemUiVisibility = updatedFlags
    } else {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = isLight
    }
}
/**
 * The result is truncated, not rounded: 3 dp at density 2.625 gives 7.875, which is returned as 7.
 */
fun Context.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    return (dp * density).toInt()
}
