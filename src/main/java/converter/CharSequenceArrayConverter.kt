/*
 * Converts a CharSequence array to a string and back through CharSequenceListEncoder, telling the
 * encoder whether any element is Spanned.
 */
package converter

import android.text.Spanned
import encoding.CharSequenceListEncoder

object CharSequenceArrayConverter: Converter<Array<CharSequence>, String> {
    override fun encode(value: Array<CharSequence>): String {
        val hasSpanned = value.any { it is Spanned }
        return CharSequenceListEncoder(value.toList(), hasSpanned).encode()
    }

    override fun decode(value: String): Array<CharSequence> = CharSequenceListEncoder.parse(value).toList().toTypedArray()
}
