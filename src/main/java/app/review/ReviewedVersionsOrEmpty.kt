package app.review

import app.datastore3.f_2

/**
 * An absent set reads as empty, so callers never get null here.
 */
internal object ReviewedVersionsOrEmpty : (f_2) -> Set<String> {
    override fun invoke(preferences: f_2): Set<String> {
        return (preferences.b(ReviewPrefs.Keys.reviewedVersionsKey()).orEmpty())
    }
}
