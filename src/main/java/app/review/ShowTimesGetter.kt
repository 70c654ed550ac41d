package app.review

import app.datastore3.f_2

/**
 * Yields null, not an empty set, when the key was never written.
 */
internal object ShowTimesGetter : (f_2) -> Set<String>? {
    override fun invoke(
        it: f_2
    ): Set<String>? {
        return it.b(ReviewPrefs.Keys.showTimesKey())
    }
}
