/*
 * Shows and hides the soft keyboard through InputMethodManager, either for a given view or for an
 * activity's focused view or window, and does nothing when a needed context, view or token is
 * null.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import timber.log.Timber
object KeyboardUtils {

    private fun getInputMethodManager(context: Context): InputMethodManager {
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    @JvmStatic
    fun showKeyboardFrom(context: Context?, view: View?) {
        Timber.d("showKeyboard")
        if (context != null && view != null) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Requested with SHOW_IMPLICIT, so the request counts as implicit rather than
            // explicit.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    @JvmStatic
    fun showKeyboard(activity: Activity?) {
        Timber.d("showKeyboard")
        if (activity != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val focusedView = activity.currentFocus
            // Needs a focused view; if the activity has no focus, nothing is shown.
            if (focusedView != null) imm.showSoftInput(focusedView, 0)
        }
    }

    @JvmStatic
    fun hideKeyboardFrom(context: Context?, view: View?) {
        Timber.d("hideKeyboardFrom")
        if (context != null && view != null) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the view's own window token, which is null while the view is not attached to a
            // window.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        Timber.d("hideKeyboard")
        // Uses the decor view's token, so no focused view is needed; a null anywhere along the
        // chain skips the call.
        activity?.window?.decorView?.windowToken?.let {
            getInputMethodManager(activity).hideSoftInputFromWindow(it, 0)
        }
    }
}
