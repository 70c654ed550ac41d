/*
 * Drops every inserted character absent from allowedCharacters, so the edited text keeps only
 * those characters.
 */
package app.util2

import android.text.InputFilter
import android.text.Spanned

class AllowedCharsFilter(private val allowedCharacters: String) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var keepOriginal = true
        val sb = StringBuilder(end - start)
        for (i in start until end) {
            val char = source[i]
            if (allowedCharacters.contains(char.toString())) { sb.append(char)} else { keepOriginal = false
            }
        }
        // Null keeps the insertion as typed; otherwise the filtered copy replaces it, so with
        // allowed "0123456789" the input "4a2" becomes "42".
        return if (keepOriginal) { null } else { sb.toString() }
    }

}
