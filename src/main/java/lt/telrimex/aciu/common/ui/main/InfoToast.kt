/*
 * Builds a long-duration toast that shows a message in a custom inflated layout near the bottom of
 * the screen.
 */
package lt.telrimex.aciu.common.ui.main

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import lt.telrimex.app.LayoutIds
import lt.telrimex.app.ResourceIds
import app.util2.ViewUtils

class InfoToast protected constructor() : Toast(null) {
    companion object {
        fun create(context: Context, message: CharSequence?): Toast {
            // create returns a plain Toast built from the given context, not an InfoToast
            // instance.
            val toast = Toast(context)
            toast.duration = Toast.LENGTH_LONG
            val layout: View =
                LayoutInflater.from(context).inflate(LayoutIds.toastLayout, null, false)
            val textView: TextView = layout.findViewById(ResourceIds.toastMessage)
            textView.text = message
            // The 35 dp bottom offset is converted to pixels for the device density.
            toast.setGravity(Gravity.BOTTOM, 0, ViewUtils.dpToPx(context, 35))
            toast.view = layout
            return toast
        }
    }
}
