/*
 * Keeps the time the notification prompt was last shown in a Preferences DataStore named
 * notification_prefs. The value is exposed as a stream that reads -1 when unset, and the save
 * returns the value written.
 */
package app.home.notifications

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import datastore2.DataStoreBuilder
import datastore2.RxDataStore
import io.reactivex.rxjava3.core.Single

class NotificationSettingsDataStore(
    app: Application,
) {

    companion object {
        val LAST_SHOW_TIME_KEY = longPreferencesKey("last_show_time")
    }

    private var dataStore: RxDataStore<Preferences> = DataStoreBuilder(app, "notification_prefs").build()

    // -1 when nothing has been stored yet
    val lastShowTimeFlow = dataStore.data().map {
        it[LAST_SHOW_TIME_KEY] ?: -1L
    }

    /**
     * Copies the current preferences, sets the key, then maps the committed result back to the
     * timestamp; the !! relies on the key just being written.
     */
    fun saveLastShowTime(timestamp: Long) = dataStore.updateDataAsync {
        Single.just(it.toMutablePreferences().also { prefs -> prefs[LAST_SHOW_TIME_KEY] = timestamp })
    }.map { it[LAST_SHOW_TIME_KEY]!! }
}
