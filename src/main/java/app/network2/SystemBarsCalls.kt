package app.network2

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import android.view.View

/** [View.setInsetsListener] in the form that takes the view first. */
fun setInsetsListener(view: View, listener: (Insets, View) -> Unit, consume: Boolean = false) {
    view.setInsetsListener(listener, consume)
}

/** [AppCompatActivity.setLightStatusBar] in the form that takes the activity first. */
fun setLightStatusBar(activity: AppCompatActivity, isLight: Boolean) {
    activity.setLightStatusBar(isLight)
}
