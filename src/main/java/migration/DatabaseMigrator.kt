package migration

import app.auth2.PreferencesStore
import timber.log.Timber

/**
 * Runs, in ascending version order, each added migration whose version is above
 * [PreferencesStore.migrationVersion], and stores each version once its migration has run.
 */
class DatabaseMigrator(private val preferences: PreferencesStore) {

    private val migrations = mutableListOf<Triple<Int, String, Migration>>()

    fun addMigration(name: String, migration: Migration, version: Int) {
        migrations.add(Triple(version, name, migration))
    }

    fun migrate() {
        for ((version, name, migration) in migrations.sortedBy { it.first }) {
            if (version <= preferences.migrationVersion) continue
            Timber.i("Database migration %s to version %d", name, version)
            try {
                migration.migrate()
            } catch (e: Exception) {
                // The version stays where it was, so this and the later migrations run on the
                // next start.
                Timber.e(e, "Database migration %s failed", name)
                return
            }
            preferences.migrationVersion = version
        }
    }

    /** One step of the database upgrade. */
    fun interface Migration {
        fun migrate()
    }
}
