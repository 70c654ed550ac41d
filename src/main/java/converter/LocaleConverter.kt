/*
 * Maps a Locale to its string form and back by passing it to LocaleCodec.
 */
package converter

import java.util.Locale
import locale.LocaleCodec

object LocaleConverter: Converter<Locale, String> {
    override fun encode(value: Locale): String = LocaleCodec.format(value)
    override fun decode(value: String): Locale = LocaleCodec.parse(value)
}
