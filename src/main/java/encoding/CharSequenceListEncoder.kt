package encoding

import encoding.CharSequenceEncoder.Companion.KEY_SPANNED
import encoding.CharSequenceEncoder.Companion.KEY_VALUE
import encoding.CharSequenceEncoder.Companion.fromText
import encoding.CharSequenceEncoder.Companion.toText
import org.json.JSONArray
import org.json.JSONObject

/**
 * A list of CharSequences as one JSON string; isSpanned holds for the whole list, and then every
 * Spanned element is kept as HTML (see CharSequenceEncoder).
 */
class CharSequenceListEncoder(val values: List<CharSequence>, val isSpanned: Boolean) {

    fun encode(): String = JSONObject()
        .put(KEY_SPANNED, isSpanned)
        .put(KEY_VALUE, JSONArray().apply { values.forEach { put(toText(it, isSpanned)) } })
        .toString()

    fun toList(): List<CharSequence> = values

    companion object {
        fun parse(value: String): CharSequenceListEncoder {
            val json = JSONObject(value)
            val isSpanned = json.optBoolean(KEY_SPANNED, false)
            val array = json.getJSONArray(KEY_VALUE)
            val values = (0 until array.length()).map { fromText(array.getString(it), isSpanned) }
            return CharSequenceListEncoder(values, isSpanned)
        }
    }
}
