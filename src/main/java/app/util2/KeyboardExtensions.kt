package app.util2

import android.app.Activity

/** Hides the soft keyboard of this activity's window; does nothing on a null activity. */
fun Activity?.hideKeyboard() = KeyboardUtils.hideKeyboard(this)
