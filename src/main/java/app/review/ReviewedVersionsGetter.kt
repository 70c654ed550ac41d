/*
 * Reads the reviewed versions set from preferences and returns null when the key is unset.
 */
package app.review

import androidx.datastore.preferences.core.Preferences

internal object ReviewedVersionsGetter : (Preferences) -> Set<String>? {
    override fun invoke(it: Preferences): Set<String>? {
        return it[ReviewPrefs.Keys.reviewedVersionsKey()]
    }
}
