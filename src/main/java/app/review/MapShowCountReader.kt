/*
 * Reads the map-show counter from preferences and returns null when the key is unset.
 */
package app.review

import androidx.datastore.preferences.core.Preferences

internal object MapShowCountReader : (Preferences) -> Int? {
    override fun invoke(it: Preferences): Int? {
        return it[ReviewPrefs.Keys.mapShowCountKey()]
    }
}
