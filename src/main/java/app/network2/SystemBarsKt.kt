/*
 * Extension helpers that switch light status-bar and navigation-bar icons on activities and
 * dialogs, and attach window-inset listeners to views. The light-bar setters use the deprecated
 * systemUiVisibility flags up to API O and WindowInsetsControllerCompat above it. The inset
 * helpers report insets for a type mask plus IME visibility, can consume them, and request a new
 * insets pass.
 */
@file:JvmName("SystemBarsKt")

package app.network2

import android.app.Dialog
import android.os.Build
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Dialog.setLightStatusBar(isLight: Boolean) {
    // A dialog with no window is left unchanged.
    window?.let {
        setLightStatusBar(it, isLight)
    }
}

@Suppress("DEPRECATION")
private fun setLightStatusBar(window: Window, isLight: Boolean) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
        window.decorView.systemUiVisibility = when (isLight) {
            true -> window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // AND with the inverted flag clears only the light-status bit and keeps every other
            // visibility flag.
            false -> window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
        }
        return
    }

    WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(isLight)
}

fun AppCompatActivity.setLightStatusBar(isLight: Boolean) {
    setLightStatusBar(window, isLight)
}

@Suppress("DEPRECATION")
fun View.isKeyboardVisible(): Boolean {
    // Returns false when the view has no root insets, as when it is not attached.
    return ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
}

fun View.setInsetsListener(listener: (Insets, View) -> Unit, consume: Boolean) {
    // Combining system bars with the IME makes the reported insets cover the keyboard as well as
    // the bars.
    val systemBarsType = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
    // The IME-visible flag from the fuller listener is dropped here.
    setInsetsListenerWithRequest({ i, v, _ -> listener(i, v) }, consume, systemBarsType)
}

fun View.clearInsetsListener() {
    ViewCompat.setOnApplyWindowInsetsListener(this, null)
}

fun View.setInsetsListenerWithRequest(
    listener: (Insets, View, hasIme: Boolean) -> Unit,
    consume: Boolean,
    typeMask: Int
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val systemBarInsets = insets.getInsets(typeMask)
        listener(systemBarInsets, this, insets.isVisible(WindowInsetsCompat.Type.ime()))

        when (consume) {
            // CONSUMED stops these insets from reaching child views; otherwise they pass on
            // unchanged.
            true -> WindowInsetsCompat.CONSUMED
            else -> insets
        }
    }

    // Asks for insets to be dispatched so the new listener runs without waiting for another
    // change.
    ViewCompat.requestApplyInsets(this)
}

fun Dialog.setLightNavigationBar(isLight: Boolean) {
    window?.let {
        setLightNavigationBar(it, isLight)
    }
}

@Suppress("DEPRECATION")
fun setLightNavigationBar(window: Window, isLight: Boolean) {
    // Below API O the call does nothing.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    }

    // After the early return, this branch runs only on API O itself.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
        window.decorView.systemUiVisibility = if (isLight) {
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    } else {
        WindowInsetsControllerCompat(window, window.decorView)
            .setAppearanceLightNavigationBars(isLight)
    }
}
