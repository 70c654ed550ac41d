/*
 * Clickable text span that forwards taps to the given listener; since updateDrawState skips the
 * super call, the text keeps its normal colour and only the underline is set.
 */
package lt.telrimex.aciu.common.ui.main

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(
        private val underlineText: Boolean = true,
        private val clickListener: View.OnClickListener
) : ClickableSpan() {

    override fun onClick(v: View) {
        clickListener.onClick(v)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underlineText
    }
}
