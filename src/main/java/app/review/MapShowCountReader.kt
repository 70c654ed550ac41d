package app.review

import app.datastore3.f_2

/**
 * Unlike MapShowCountOrZero, this keeps null when the counter was never written.
 */
internal object MapShowCountReader : (f_2) -> Int? {
    override fun invoke(it: f_2): Int? {
        return it.b(ReviewPrefs.Keys.mapShowCountKey())
    }
}
