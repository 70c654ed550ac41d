/*
 * Builds Android InputFilters that keep only letters, digits, spaces or extra listed characters as
 * each flag allows, and strip every other character from typed or pasted text.
 */
package app.util2

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import lt.telrimex.app.EncodedStrings

object InputFilters {
    @JvmStatic
    fun createInputFilter(
        allowLetters: Boolean,
        allowDigits: Boolean,
        allowSpaces: Boolean,
        ignorecharacters: String?
    ): InputFilter {
        // Characters in ignorecharacters pass regardless of the flags; any other letter, digit or
        // space char passes only when its flag is set.
        fun isAllowed(c: Char): Boolean {
            val ignoredSymbol = ignorecharacters != null && ignorecharacters.contains(c.toString())

            if (ignoredSymbol) return true
            else if (Character.isLetter(c) && allowLetters) return true
            else if (Character.isDigit(c) && allowDigits) return true
            return Character.isSpaceChar(c) && allowSpaces
        }
        return InputFilter { source, start, end, dest, dstart, dend ->
            val filtered = StringBuilder(end - start)
            var keepOriginal = true
            for (i in start until end) {
                val sourceChar = source[i]
                if (isAllowed(sourceChar)) filtered.append(sourceChar)
                else keepOriginal = false
            }
            // Returning null tells Android to accept the source unchanged; otherwise the kept
            // characters replace it, so a letters-only filter turns "a1b" into "ab".
            if (keepOriginal) null
            else {
                if (source is Spanned) {
                    val sp = SpannableString(filtered)
                    TextUtils.copySpansFrom(source, start, filtered.length, null, sp, 0)
                    sp
                } else {
                    filtered
                }
            }
        }
    }

    @JvmStatic
    fun createPhoneEmailFilter(): InputFilter {
        if (EncodedStrings.placeholderB == null) {
            // A space is in this list, so it passes even though allowSpaces is false.
            val characters = "\"\\@<>:;()[]., !#\$%&'*+-/=?^_`{|}~"
            return createInputFilter(true, true, false, characters)
        }

        return AllowedCharsFilter(EncodedStrings.placeholderB)
    }

    @JvmStatic
    fun createLettersFilter(ignoreCharacters: String?): InputFilter {
        return createInputFilter(true, false, false, ignoreCharacters)
    }

    @JvmStatic
    fun createDigitsFilter(ignoreCharacters: String?): InputFilter {
        return createInputFilter(false, true, false, ignoreCharacters)
    }
}
