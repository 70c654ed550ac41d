package app.review

import app.datastore3.f_2

/**
 * A never-written counter reads as 0, the same as after clearMapShowCount.
 */
internal object MapShowCountOrZero : (f_2) -> Int {
    override fun invoke(preferences: f_2): Int {
        return (preferences.b(ReviewPrefs.Keys.mapShowCountKey()) ?: 0)
    }
}
