package app.localization

import dev.b3nedikt.restring.Restring
import S6.b_2
import S6.c_2
import X6.d_2
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object AppInitializer {
    @JvmStatic
    fun initialize(context: Context, appStringRepository: AppStringRepository) {
        Restring.e(context)

        // The default locale must be set before applyLocale reads Restring.a().
        val defaultLocale = Locale.forLanguageTag("LT")
        Restring.f(defaultLocale)
        applyLocale(context, Restring.a())

        Restring.g(appStringRepository)

        d_2.b(c_2.a)

        // Register the list of binders from the registry
        b_2.a(*ViewBinderRegistry.getBinders().toTypedArray())
    }

    private fun applyLocale(context: Context, locale: Locale) {
        // This changes the configuration object held by resources in place.
        val config: Configuration = context.resources.configuration
        config.setLocale(locale)
    }
}
