/*
 * Sets up runtime string replacement at startup: initializes Restring, sets a fixed default locale
 * and pushes it into the context's configuration, installs the app's string repository, then hooks
 * Reword into view inflation through ViewPump and registers the custom view transformers.
 */
package app.localization

import dev.b3nedikt.restring.Restring
import dev.b3nedikt.reword.Reword
import dev.b3nedikt.reword.RewordInterceptor
import dev.b3nedikt.viewpump.ViewPump
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object AppInitializer {
    @JvmStatic
    fun initialize(context: Context, appStringRepository: AppStringRepository) {
        Restring.init(context)

        // The default locale must be set before applyLocale reads Restring.a().
        val defaultLocale = Locale.forLanguageTag("LT")
        Restring.locale = defaultLocale
        applyLocale(context, Restring.locale)

        Restring.stringRepository = appStringRepository

        ViewPump.init(RewordInterceptor)

        // Register the list of binders from the registry
        Reword.addViewTransformer(*ViewBinderRegistry.getBinders().toTypedArray())
    }

    private fun applyLocale(context: Context, locale: Locale) {
        // Sets the locale on the Configuration object held by the context's resources.
        val config: Configuration = context.resources.configuration
        config.setLocale(locale)
    }
}
