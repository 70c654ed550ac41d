/*
 * Delegates a Context property to one Preferences DataStore, built on the first read and cached
 * for every later read through this delegate. Double-checked locking lets concurrent first readers
 * share a single store. The file comes from preferencesFile(name) under the application context,
 * and migrations are produced once from that context.
 */
package app.datastore2

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/**
 * Lazily creates a single preferences data store, backed by the application context.
 */
class PreferenceDataStoreDelegate internal constructor(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) :
    ReadOnlyProperty<Context, DataStore<Preferences>> {
    @Volatile
    private var INSTANCE: DataStore<Preferences>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        return INSTANCE ?: synchronized(lock) {
            // Checked again inside the lock so that a thread which waited for the lock does not
            // build a second store over the same file.
            if (INSTANCE == null) {
                val applicationContext = thisRef.applicationContext
                INSTANCE = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope
                ) { applicationContext.preferencesFile(name) }
            }

            return INSTANCE!!
        }
    }
}
