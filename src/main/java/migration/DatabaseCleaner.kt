package migration

import app.auth2.PreferencesStore
import lt.telrimex.app.MyObjectBox

/**
 * Empties every box of the open store so the caches refill from the server. Pending shopping
 * list changes went with the local lists, so no upload is left to run.
 */
class DatabaseCleaner(private val preferences: PreferencesStore) : DatabaseMigrator.Migration {

    override fun migrate() {
        MyObjectBox.lastBuiltStore().removeAllObjects()
        preferences.shouldSyncShoppingLists = false
    }
}
