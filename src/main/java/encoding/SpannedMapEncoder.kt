package encoding

import encoding.CharSequenceEncoder.Companion.KEY_SPANNED
import encoding.CharSequenceEncoder.Companion.KEY_VALUE
import encoding.CharSequenceEncoder.Companion.fromText
import encoding.CharSequenceEncoder.Companion.toText
import key.MapKey
import org.json.JSONObject

/**
 * The plural forms of one string (MapKey to text) as one JSON string, keyed by the MapKey names;
 * isSpanned holds for the whole map, and then every Spanned value is kept as HTML.
 */
class SpannedMapEncoder(val values: Map<MapKey, CharSequence>, val isSpanned: Boolean) {

    fun encode(): String = JSONObject()
        .put(KEY_SPANNED, isSpanned)
        .put(KEY_VALUE, JSONObject().apply {
            values.forEach { (key, text) -> put(key.name, toText(text, isSpanned)) }
        })
        .toString()

    fun toMap(): Map<MapKey, CharSequence> = values

    companion object {
        /**
         * Keys that name no MapKey constant are skipped.
         */
        fun parse(value: String): SpannedMapEncoder {
            val json = JSONObject(value)
            val isSpanned = json.optBoolean(KEY_SPANNED, false)
            val forms = json.getJSONObject(KEY_VALUE)
            val values = LinkedHashMap<MapKey, CharSequence>()
            forms.keys().forEach { name ->
                MapKey.entries.firstOrNull { it.name == name }?.let {
                    values[it] = fromText(forms.getString(name), isSpanned)
                }
            }
            return SpannedMapEncoder(values, isSpanned)
        }
    }
}
