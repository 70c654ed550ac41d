/*
 * Converts a map of MapKey to CharSequence into a string and back through SpannedMapEncoder. The
 * encoder is told whether any value is Spanned, and an empty map gives false.
 */
package converter

import android.text.Spanned
import encoding.SpannedMapEncoder
import key.MapKey

object SpannedMapConverter: Converter<Map<MapKey, CharSequence>, String> {
    override fun encode(value: Map<MapKey, CharSequence>): String {
        val hasSpanned = value.isNotEmpty() && value.any { it.value is Spanned }
        return SpannedMapEncoder(value, hasSpanned).encode()
    }
    override fun decode(value: String): Map<MapKey, CharSequence> = SpannedMapEncoder.parse(value).toMap()
}
