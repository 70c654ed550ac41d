/*
 * Reads the start counter from preferences and returns null when the key is unset.
 */
package app.review

import androidx.datastore.preferences.core.Preferences

internal object StartCountReader : (Preferences) -> Int? {
    override fun invoke(it: Preferences): Int? {
        return it[ReviewPrefs.Keys.startCountKey()]
    }
}
