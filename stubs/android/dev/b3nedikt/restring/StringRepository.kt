// Stand-in for dev.b3nedikt.restring:restring (StringRepository), which is not served on Maven Central;
// written from the app's callers so the app compiles and runs without the library.
package dev.b3nedikt.restring

import java.util.Locale

/** Source of the translations Restring serves instead of the app's own string resources, keyed by locale, then by resource entry name. */
interface StringRepository {
    val supportedLocales: Set<Locale>
    val strings: Map<Locale, Map<String, CharSequence>>
    val quantityStrings: Map<Locale, Map<String, Map<PluralKeyword, CharSequence>>>
    val stringArrays: Map<Locale, Map<String, Array<CharSequence>>>
}
