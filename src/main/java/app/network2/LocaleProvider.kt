/*
 * Supplies the fixed Lithuanian locale (lt-LT) that the shared number formatter uses.
 */
package app.network2

import java.util.Locale

object LocaleProvider {
    val locale: Locale = Locale("lt", "LT")
}
