package app.localization

import K6.e_2
import K6.h_2
import app.repository.TranslationRepository
import java.util.Locale

class AppStringRepository(
    private val translationsRepository: TranslationRepository
) : h_2 {

    /**
     * Union of locales from simple, plural and array translations; a locale present in several
     * maps counts once.
     */
    override fun b(): Set<Locale> =
        c().keys + d().keys + a().keys

    override fun c(): Map<Locale, Map<String, CharSequence>> =
        translationsRepository.getSimpleTranslations()

    override fun d(): Map<Locale, Map<String, Map<e_2, CharSequence>>> =
        translationsRepository.getPluralTranslations()

    override fun a(): Map<Locale, Map<String, Array<CharSequence>>> =
        emptyMap()
}
