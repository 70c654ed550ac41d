/*
 * Rejects an edit when the text as it would read afterwards fails PhoneUtils.isValidLength;
 * returning an empty string drops the edit, and null keeps it unchanged.
 */
package app.util2

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

internal class PhoneNumberInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? =
        if (!PhoneUtils.isValidLength(
                SpannableStringBuilder(dest)
                    .replace(dstart, dend, source, start, end)
                    .toString()
            )
        ) "" else null
}
