/*
 * Reads the show times set from a preferences snapshot and substitutes an empty set when it is
 * absent.
 */
package app.review

import androidx.datastore.preferences.core.Preferences

internal object ShowTimesOrEmpty : (Preferences) -> Set<String> {
    override fun invoke(preferences: Preferences): Set<String> {
        return (preferences[ReviewPrefs.Keys.showTimesKey()].orEmpty())
    }
}
