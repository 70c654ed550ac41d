package app.localization

import dev.b3nedikt.restring.PluralKeyword
import dev.b3nedikt.restring.StringRepository
import app.repository.TranslationRepository
import java.util.Locale

class AppStringRepository(
    private val translationsRepository: TranslationRepository
) : StringRepository {

    /**
     * Union of locales from simple, plural and array translations; a locale present in several
     * maps counts once.
     */
    override fun b(): Set<Locale> =
        c().keys + d().keys + a().keys

    override fun c(): Map<Locale, Map<String, CharSequence>> =
        translationsRepository.getSimpleTranslations()

    override fun d(): Map<Locale, Map<String, Map<PluralKeyword, CharSequence>>> =
        translationsRepository.getPluralTranslations()

    override fun a(): Map<Locale, Map<String, Array<CharSequence>>> =
        emptyMap()
}
