package app.review

import app.datastore3.f_2

/**
 * A never-written counter reads as 0, the same as after clearStartCount.
 */
internal object StartCountOrZero : (f_2) -> Int {
    override fun invoke(preferences: f_2): Int {
        return (preferences.b(ReviewPrefs.Keys.startCountKey()) ?: 0)
    }
}
