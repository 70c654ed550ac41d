package app.review

import android.app.Application
import io.reactivex.rxjava3.core.Single
import app.datastore3.f_2
import app.datastore3.h_2

class ReviewPrefs(app: Application) {
    /**
     * Keys stay private; these accessors let this package's reader objects use them.
     */
    companion object Keys {
        private val startCountKey = h_2.e("start_count")
        private val mapShowCountKey = h_2.e("map_show_count")
        private val filterCountKey = h_2.e("filter_count")
        private val showTimesKey = h_2.h("show_times")
        private val reviewedVersionsKey = h_2.h("reviewed_app_versions")

        fun filterCountKey(): f_2.a_2<Int> {
            return ReviewPrefs.filterCountKey
        }

        fun mapShowCountKey(): f_2.a_2<Int> {
            return ReviewPrefs.mapShowCountKey
        }

        fun reviewedVersionsKey(): f_2.a_2<Set<String>> {
            return ReviewPrefs.reviewedVersionsKey
        }

        fun showTimesKey(): f_2.a_2<Set<String>> {
            return ReviewPrefs.showTimesKey
        }

        fun startCountKey(): f_2.a_2<Int> {
            return ReviewPrefs.startCountKey
        }
    }

    private var dataStore = s0.a_2(app, "review_prefs").a()

    /**
     * The mapping functions turn absent keys into 0 or an empty set, never null.
     */
    val startCount: io.reactivex.rxjava3.core.Flowable<Int> = dataStore.b().m { StartCountOrZero(it) }

    val mapShowCount: io.reactivex.rxjava3.core.Flowable<Int> = dataStore.b().m { MapShowCountOrZero(it) }

    val filterCount: io.reactivex.rxjava3.core.Flowable<Int> = dataStore.b().m { FilterCountOrZero(it) }

    val showTimes: io.reactivex.rxjava3.core.Flowable<Set<String>> = dataStore.b().m { ShowTimesOrEmpty(it) }

    val reviewedVersions: io.reactivex.rxjava3.core.Flowable<Set<String>> =
        dataStore.b().m { ReviewedVersionsOrEmpty(it) }

    /**
     * Stores 0 instead of removing the key, so the Reader objects then see 0, not null.
     */
    fun clearFilterCount() {
        dataStore.c {
            val edit = it.c()
            edit.i(filterCountKey, 0)
            Single.just(edit)
        }
    }

    fun clearMapShowCount() {
        dataStore.c {
            val edit = it.c()
            edit.i(mapShowCountKey, 0)
            Single.just(edit)
        }
    }

    fun clearStartCount() {
        dataStore.c {
            val edit = it.c()
            edit.i(startCountKey, 0)
            Single.just(edit)
        }
    }

    // Increments the counter and emits its new value.
    fun readFilterCount(): Single<Int> {
        return dataStore.c {
            incrementCounter(it, filterCountKey)
        }.y { FilterCountReader(it) }
    }

    // Increments the counter and emits its new value.
    fun readMapShowCount(): Single<Int> {
        return dataStore.c {
            incrementCounter(it, mapShowCountKey)
        }.y { MapShowCountReader(it) }
    }

    // Increments the counter and emits its new value.
    fun readStartCount(): Single<Int> {
        return dataStore.c {
            incrementCounter(it, startCountKey)
        }.y { StartCountReader(it) }
    }

    fun recordShowTime(timestamp: String): Single<Set<String>> {
        return dataStore.c {
            addToSet(
                it,
                timestamp,
                showTimesKey
            )
        }.y { ShowTimesGetter(it) }
    }

    fun markVersionReviewed(version: String): Single<Set<String>> {
        return dataStore.c {
            addToSet(
                it, version, reviewedVersionsKey
            )
        }.y { ReviewedVersionsGetter(it) }
    }

    private fun incrementCounter(
        prefs: f_2,
        key: f_2.a_2<Int>
    ): Single<f_2> {
        val edit = prefs.c()
        // A missing key counts as 0, so the first call stores 1, and a stored 4 becomes 5.
        // Int.MAX_VALUE plus one wraps to Int.MIN_VALUE.
        edit.i(key, (prefs.b(key) ?: 0) + 1)
        return Single.just(
            edit
        )
    }

    private fun addToSet(
        prefs: f_2,
        value: String,
        key: f_2.a_2<Set<String>>
    ): Single<f_2> {
        val edit = prefs.c()
        // An absent set reads as empty, so the first call stores a one-element set.
        val existingValues = prefs.b(key).orEmpty()
        // Writes go to a copy, leaving the set read from prefs untouched. Insertion order is kept,
        // and an already present value leaves the set unchanged.
        val updatedValues = LinkedHashSet(existingValues)
        updatedValues.add(value)
        edit.i(key, updatedValues)
        return Single.just(
            edit
        )
    }
}
