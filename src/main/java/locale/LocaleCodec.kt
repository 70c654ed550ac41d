package locale

import java.util.Locale

/**
 * Writes a Locale as its BCP 47 language tag and reads it back, so format and parse are inverse.
 */
object LocaleCodec {
    fun format(locale: Locale): String = locale.toLanguageTag()

    fun parse(value: String): Locale = Locale.forLanguageTag(value)
}
