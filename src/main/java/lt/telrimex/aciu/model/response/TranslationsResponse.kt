/*
 * Holds lt and en translations, each with a map of key to text and a nested map for plurals.
 */
package lt.telrimex.aciu.model.response

data class TranslationsResponse(
    val lt: LanguageItem?,
    val en: LanguageItem?
) {
    data class LanguageItem(
        val generic: Map<String, String>,
        val plurals: Map<String, Map<String, String>>
    )
}
