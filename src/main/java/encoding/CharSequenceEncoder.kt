package encoding

import android.text.Spanned
import android.text.SpannedString
import androidx.core.text.HtmlCompat
import org.json.JSONObject

/**
 * One CharSequence as a JSON string; when isSpanned is set the text is kept as HTML, so its
 * styling survives the round trip and parse gives back a Spanned.
 */
class CharSequenceEncoder(val value: CharSequence, val isSpanned: Boolean) {

    fun encode(): String = JSONObject()
        .put(KEY_SPANNED, isSpanned)
        .put(KEY_VALUE, toText(value, isSpanned))
        .toString()

    fun toCharSequence(): CharSequence = value

    companion object {
        internal const val KEY_SPANNED = "spanned"
        internal const val KEY_VALUE = "value"

        fun parse(value: String): CharSequenceEncoder {
            val json = JSONObject(value)
            val isSpanned = json.optBoolean(KEY_SPANNED, false)
            return CharSequenceEncoder(fromText(json.getString(KEY_VALUE), isSpanned), isSpanned)
        }

        /**
         * Every value of a spanned set becomes HTML; every value of a plain set is stored
         * as its plain string.
         */
        internal fun toText(value: CharSequence, isSpanned: Boolean): String =
            if (isSpanned) {
                HtmlCompat.toHtml(value as? Spanned ?: SpannedString(value), HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
            } else {
                value.toString()
            }

        internal fun fromText(text: String, isSpanned: Boolean): CharSequence =
            if (isSpanned) HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) else text
    }
}
