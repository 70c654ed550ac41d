/*
 * Edits a DataStore by running transform on a mutable copy of current preferences.
 */
package app.datastore3

import androidx.datastore.core.DataStore

suspend inline fun DataStore<PreferencesBase>.edit(
        crossinline transform: suspend (MutablePreferences) -> Unit
) = updateData {
    it.toMutablePreferences().apply { transform(this) }
}
