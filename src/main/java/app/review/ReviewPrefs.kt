/*
 * Stores three counters and two string sets in the review_prefs preferences store. Each Flowable
 * maps every stored snapshot through an OrZero or OrEmpty reader, so an absent key shows up as 0
 * or as an empty set. Every write passes updateDataAsync a transform that copies the snapshot into
 * mutable preferences, changes one key and wraps the copy in a Single. The read methods increment
 * first and then pull the new value from the updated snapshot with a nullable reader. Their !!
 * relies on that key having just been written. Keys owns the key objects, so this class and the
 * helper readers share the same keys.
 */
package app.review

import android.app.Application
import io.reactivex.rxjava3.core.Single
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import datastore2.DataStoreBuilder

class ReviewPrefs(app: Application) {
    /**
     * Holds the private keys, and the accessor functions let the top-level reader objects in this
     * package reach them.
     */
    companion object Keys {
        private val startCountKey = intPreferencesKey("start_count")
        private val mapShowCountKey = intPreferencesKey("map_show_count")
        private val filterCountKey = intPreferencesKey("filter_count")
        private val showTimesKey = stringSetPreferencesKey("show_times")
        private val reviewedVersionsKey = stringSetPreferencesKey("reviewed_app_versions")

        fun filterCountKey(): Preferences.Key<Int> {
            return ReviewPrefs.filterCountKey
        }

        fun mapShowCountKey(): Preferences.Key<Int> {
            return ReviewPrefs.mapShowCountKey
        }

        fun reviewedVersionsKey(): Preferences.Key<Set<String>> {
            return ReviewPrefs.reviewedVersionsKey
        }

        fun showTimesKey(): Preferences.Key<Set<String>> {
            return ReviewPrefs.showTimesKey
        }

        fun startCountKey(): Preferences.Key<Int> {
            return ReviewPrefs.startCountKey
        }
    }

    private var dataStore = DataStoreBuilder(app, "review_prefs").build()

    val startCount: io.reactivex.rxjava3.core.Flowable<Int> = dataStore.data().map { StartCountOrZero(it) }

    val mapShowCount: io.reactivex.rxjava3.core.Flowable<Int> = dataStore.data().map { MapShowCountOrZero(it) }

    val filterCount: io.reactivex.rxjava3.core.Flowable<Int> = dataStore.data().map { FilterCountOrZero(it) }

    val showTimes: io.reactivex.rxjava3.core.Flowable<Set<String>> = dataStore.data().map { ShowTimesOrEmpty(it) }

    val reviewedVersions: io.reactivex.rxjava3.core.Flowable<Set<String>> =
        dataStore.data().map { ReviewedVersionsOrEmpty(it) }

    /**
     * Resets the counter by writing 0 rather than removing the key, so afterwards both reader
     * styles see 0 instead of an absent value.
     */
    fun clearFilterCount() {
        dataStore.updateDataAsync {
            val edit = it.toMutablePreferences()
            edit[filterCountKey] = 0
            Single.just(edit)
        }
    }

    fun clearMapShowCount() {
        dataStore.updateDataAsync {
            val edit = it.toMutablePreferences()
            edit[mapShowCountKey] = 0
            Single.just(edit)
        }
    }

    fun clearStartCount() {
        dataStore.updateDataAsync {
            val edit = it.toMutablePreferences()
            edit[startCountKey] = 0
            Single.just(edit)
        }
    }

    // Increments the counter and emits its new value.
    fun readFilterCount(): Single<Int> {
        return dataStore.updateDataAsync {
            incrementCounter(it, filterCountKey)
        }.map { FilterCountReader(it)!! }
    }

    // Increments the counter and emits its new value.
    fun readMapShowCount(): Single<Int> {
        return dataStore.updateDataAsync {
            incrementCounter(it, mapShowCountKey)
        }.map { MapShowCountReader(it)!! }
    }

    // Increments the counter and emits its new value.
    fun readStartCount(): Single<Int> {
        return dataStore.updateDataAsync {
            incrementCounter(it, startCountKey)
        }.map { StartCountReader(it)!! }
    }

    /**
     * Adds the timestamp to the show times and emits the whole resulting set.
     */
    fun recordShowTime(timestamp: String): Single<Set<String>> {
        return dataStore.updateDataAsync {
            addToSet(
                it,
                timestamp,
                showTimesKey
            )
        }.map { ShowTimesGetter(it)!! }
    }

    fun markVersionReviewed(version: String): Single<Set<String>> {
        return dataStore.updateDataAsync {
            addToSet(
                it, version, reviewedVersionsKey
            )
        }.map { ReviewedVersionsGetter(it)!! }
    }

    /**
     * Returns a copy with the key raised by one and counts an absent key as 0, so an absent key
     * becomes 1 and a stored 4 becomes 5.
     */
    private fun incrementCounter(
        prefs: Preferences,
        key: Preferences.Key<Int>
    ): Single<Preferences> {
        val edit = prefs.toMutablePreferences()
        edit[key] = (prefs[key] ?: 0) + 1
        return Single.just(
            edit
        )
    }

    /**
     * Adds the value to the set stored under the key and treats an absent key as an empty set. A
     * value already present leaves the set's contents unchanged.
     */
    private fun addToSet(
        prefs: Preferences,
        value: String,
        key: Preferences.Key<Set<String>>
    ): Single<Preferences> {
        val edit = prefs.toMutablePreferences()
        val existingValues = prefs[key].orEmpty()
        // Copies into a LinkedHashSet because the stored set is read-only. The copy keeps the
        // existing iteration order and appends a new value last.
        val updatedValues = LinkedHashSet(existingValues)
        updatedValues.add(value)
        edit[key] = updatedValues
        return Single.just(
            edit
        )
    }
}
