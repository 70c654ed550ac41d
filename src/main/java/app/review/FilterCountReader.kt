package app.review

import app.datastore3.f_2

/**
 * Unlike FilterCountOrZero, this keeps null when the counter was never written.
 */
internal object FilterCountReader : (f_2) -> Int? {
    override fun invoke(it: f_2): Int? {
        return it.b(ReviewPrefs.Keys.filterCountKey())
    }
}
