/*
 * Reads the start counter from a preferences snapshot and gives 0 when it is absent.
 */
package app.review

import androidx.datastore.preferences.core.Preferences

internal object StartCountOrZero : (Preferences) -> Int {
    override fun invoke(preferences: Preferences): Int {
        return (preferences[ReviewPrefs.Keys.startCountKey()] ?: 0)
    }
}
