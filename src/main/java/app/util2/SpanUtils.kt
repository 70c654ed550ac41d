/*
 * Appends text to a SpannableStringBuilder and marks only the newly appended range with one span,
 * or with three spans that share the same flags.
 */
package app.util2

import android.text.SpannableStringBuilder

object SpanUtils {
    fun appendSpan(stringBuilder: SpannableStringBuilder, text: CharSequence?, what: Any?, flags: Int) {
        // The length is read before appending so the span starts at the new text; empty text
        // yields a zero-length span.
        val start = stringBuilder.length
        stringBuilder.append(text)
        stringBuilder.setSpan(what, start, stringBuilder.length, flags)
    }

    fun appendSpans(stringBuilder: SpannableStringBuilder, text: CharSequence?, what1: Any?, what2: Any?, what3: Any?, flags: Int) {
        val start = stringBuilder.length
        stringBuilder.append(text)
        stringBuilder.setSpan(what1, start, stringBuilder.length, flags)
        stringBuilder.setSpan(what2, start, stringBuilder.length, flags)
        stringBuilder.setSpan(what3, start, stringBuilder.length, flags)
    }
}
