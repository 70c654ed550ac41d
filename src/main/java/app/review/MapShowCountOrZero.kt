/*
 * Reads the map-show counter from a preferences snapshot and gives 0 when it is absent.
 */
package app.review

import androidx.datastore.preferences.core.Preferences

internal object MapShowCountOrZero : (Preferences) -> Int {
    override fun invoke(preferences: Preferences): Int {
        return (preferences[ReviewPrefs.Keys.mapShowCountKey()] ?: 0)
    }
}
