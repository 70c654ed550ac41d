// Stand-in for dev.b3nedikt.restring:restring (Restring), which is not served on Maven Central;
// written from the app's callers so the app compiles and runs without the library.
package dev.b3nedikt.restring

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * Holds the [StringRepository] and the current locale, and wraps contexts so that their resources
 * answer string lookups from the repository, falling back to the app's own resources.
 */
object Restring {

    private var appContext: Context? = null

    /** Locale whose translations wrapped contexts serve; defaults to the JVM default locale. */
    @JvmStatic
    var locale: Locale = Locale.getDefault()

    /** Repository the translations come from; an empty one until the app sets its own. */
    @JvmStatic
    var stringRepository: StringRepository = EmptyStringRepository

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    /** Returns [base] wrapped so that its Resources serve translated texts. Already wrapped contexts are returned as they are. */
    @JvmStatic
    fun wrapContext(base: Context): Context =
        if (base is RestringContextWrapper) base else RestringContextWrapper(base)

    /** Translation of the string resource [id] in the current locale, or null when the repository has none. */
    internal fun text(baseResources: Resources, id: Int): CharSequence? =
        entryName(baseResources, id)?.let { forLocale(stringRepository.strings)?.get(it) }

    /** Translated plural form of [id] for [quantity] in the current locale, or null when the repository has none. */
    internal fun quantityText(baseResources: Resources, id: Int, quantity: Int): CharSequence? {
        val forms = entryName(baseResources, id)?.let { forLocale(stringRepository.quantityStrings)?.get(it) }
            ?: return null
        return forms[pluralKeyword(quantity)] ?: forms[PluralKeyword.OTHER]
    }

    /** Translated string array [id] in the current locale, or null when the repository has none. */
    internal fun textArray(baseResources: Resources, id: Int): Array<CharSequence>? =
        entryName(baseResources, id)?.let { forLocale(stringRepository.stringArrays)?.get(it) }

    // Exact locale first, then any locale of the same language ("lt" serves "lt-LT").
    private fun <V> forLocale(byLocale: Map<Locale, V>): V? =
        byLocale[locale] ?: byLocale.entries.firstOrNull { it.key.language == locale.language }?.value

    private fun entryName(resources: Resources, id: Int): String? =
        try {
            resources.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            null
        }

    private fun pluralKeyword(quantity: Int): PluralKeyword {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val category = android.icu.text.PluralRules.forLocale(locale).select(quantity.toDouble())
            return PluralKeyword.values().firstOrNull { it.name.equals(category, ignoreCase = true) }
                ?: PluralKeyword.OTHER
        }
        return if (quantity == 1) PluralKeyword.ONE else PluralKeyword.OTHER
    }

    private object EmptyStringRepository : StringRepository {
        override val supportedLocales: Set<Locale> = emptySet()
        override val strings: Map<Locale, Map<String, CharSequence>> = emptyMap()
        override val quantityStrings: Map<Locale, Map<String, Map<PluralKeyword, CharSequence>>> = emptyMap()
        override val stringArrays: Map<Locale, Map<String, Array<CharSequence>>> = emptyMap()
    }

    private class RestringContextWrapper(base: Context) : ContextWrapper(base) {
        private var resources: RestringResources? = null

        override fun getResources(): Resources {
            val baseResources = super.getResources()
            return resources?.takeIf { it.base === baseResources }
                ?: RestringResources(baseResources).also { resources = it }
        }
    }

    /** Resources that answer text lookups from the repository and everything else from [base]. */
    @Suppress("DEPRECATION")
    @SuppressLint("DiscouragedApi")
    private class RestringResources(val base: Resources) :
        Resources(base.assets, base.displayMetrics, base.configuration) {

        override fun getText(id: Int): CharSequence = text(base, id) ?: base.getText(id)

        override fun getText(id: Int, def: CharSequence?): CharSequence? = text(base, id) ?: base.getText(id, def)

        override fun getString(id: Int): String = getText(id).toString()

        override fun getString(id: Int, vararg formatArgs: Any?): String =
            String.format(locale, getString(id), *formatArgs)

        override fun getQuantityText(id: Int, quantity: Int): CharSequence =
            quantityText(base, id, quantity) ?: base.getQuantityText(id, quantity)

        override fun getQuantityString(id: Int, quantity: Int): String = getQuantityText(id, quantity).toString()

        override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
            String.format(locale, getQuantityString(id, quantity), *formatArgs)

        override fun getTextArray(id: Int): Array<CharSequence> = textArray(base, id) ?: base.getTextArray(id)

        override fun getStringArray(id: Int): Array<String> =
            textArray(base, id)?.map { it.toString() }?.toTypedArray() ?: base.getStringArray(id)
    }
}
