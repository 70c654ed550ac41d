/*
 * Converts one CharSequence to a string and back, telling the encoder whether the value is
 * Spanned.
 */
package converter

import android.text.Spanned
import encoding.CharSequenceEncoder

object CharSequenceConverter: Converter<CharSequence, String> {
    override fun encode(value: CharSequence): String = CharSequenceEncoder(value, value is Spanned).encode()
    override fun decode(value: String): CharSequence = CharSequenceEncoder.parse(value).toCharSequence()
}
