/*
 * Serves Restring its translations by delegating to TranslationRepository; each getter has no
 * backing field, so every read fetches the maps again, and the supported locales are the union of
 * the locale keys of all three maps.
 */
package app.localization

import dev.b3nedikt.restring.PluralKeyword
import dev.b3nedikt.restring.StringRepository
import app.repository.TranslationRepository
import java.util.Locale

class AppStringRepository(
    private val translationsRepository: TranslationRepository
) : StringRepository {

    override val supportedLocales: Set<Locale> get() =
        strings.keys + quantityStrings.keys + stringArrays.keys

    override val strings: Map<Locale, Map<String, CharSequence>> get() =
        translationsRepository.getSimpleTranslations()

    override val quantityStrings: Map<Locale, Map<String, Map<PluralKeyword, CharSequence>>> get() =
        translationsRepository.getPluralTranslations()

    override val stringArrays: Map<Locale, Map<String, Array<CharSequence>>> get() =
        emptyMap()
}
