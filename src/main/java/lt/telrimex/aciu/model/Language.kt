/*
 * Maps each supported language to its lowercase two-letter code string.
 */
package lt.telrimex.aciu.model

enum class Language(val languageCode: String) {
    LT("lt"),
    EN("en"),
    RU("ru")
}
