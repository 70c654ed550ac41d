/*
 * Stores a skip counter and a last-shown timestamp in one preferences store. Both are read as
 * Flowables, with 0 or -1 when unset. Writes go through updateDataAsync, which is handed a copied,
 * modified Preferences, and each write returns the stored value.
 */
package belmerel

import android.app.Application
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import datastore2.DataStoreBuilder

class BelmeRelDataStore(app: Application) {
	
	private var prefsStore = DataStoreBuilder(app, "receipt_promo_prefs").build()
	
	val skipCountFlow: Flowable<Int> = prefsStore.data().map { prefs ->
		prefs[Keys.skipCountKey] ?: 0
	}
	
	// -1 when no show time has been saved yet
	val lastShowTimeFlow: Flowable<Long> = prefsStore.data().map { prefs ->
		prefs[Keys.lastShowTimeKey] ?: -1
	}
	
	/**
	 * Copies the preferences and adds one to the key's value, treating a missing value as 0, so
	 * the first call stores 1.
	 */
	private fun incrementSkipCount(prefs: Preferences, key: Preferences.Key<Int>): Single<Preferences> {
		val mutable = prefs.toMutablePreferences()
		val current = prefs[key]
		mutable[key] = (current ?: 0) + 1
		return Single.just(mutable)
	}
	
	/**
	 * Each call increments the stored count rather than only reading it, emitting the new total,
	 * e.g. 1, then 2.
	 */
	fun fetchSkipCount(): Single<Int> = prefsStore
		.updateDataAsync { incrementSkipCount(it, Keys.skipCountKey) }
		.map { it[Keys.skipCountKey] ?: 0 }
	
	private fun saveShowTime(timestamp: Long, prefs: Preferences): Single<Preferences> {
		val mutable = prefs.toMutablePreferences()
		mutable[Keys.lastShowTimeKey] = timestamp
		return Single.just(mutable)
	}
	
	/**
	 * Overwrites any earlier timestamp and emits the value read back after the write.
	 */
	fun recordShowTime(timestamp: Long) = prefsStore
		.updateDataAsync { saveShowTime(timestamp, it) }
		.map { it[Keys.lastShowTimeKey] ?: -1 }
	
	companion object Keys {
		val skipCountKey: Preferences.Key<Int> = intPreferencesKey("skip_count")
		val lastShowTimeKey: Preferences.Key<Long> = longPreferencesKey("last_show_time")
	}
}
