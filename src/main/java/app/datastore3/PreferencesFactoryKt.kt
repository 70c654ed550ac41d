/*
 * Builds empty preferences with validate on, or filled ones with it off.
 */
package app.datastore3

fun emptyPreferences(): PreferencesBase {
    return MutablePreferences(validate = true)
}

fun preferencesOf(vararg pairs: PreferencesBase.KeyValuePair<*>) : MutablePreferences =
    MutablePreferences(validate = false).apply { putAll(*pairs) }
