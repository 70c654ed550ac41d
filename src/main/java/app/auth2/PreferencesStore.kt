/*
 * Reads and writes app settings in SharedPreferences with defaults for missing keys. Each setter
 * uses apply(), which updates memory at once and writes to disk in the background.
 */
package app.auth2

import android.content.SharedPreferences

class PreferencesStore(val prefs: SharedPreferences) {

    /**
     * An unset key reads as 5, not 0.
     */
    var migrationVersion: Int
        get() = prefs.getInt("key_migration_version", 5)
        set(migrationVersion) {
            prefs.edit().putInt("key_migration_version", migrationVersion).apply()
        }

    var useBiometrics: Boolean
        get() = prefs.getBoolean("key_use_biometrics", false)
        set(biometricsEnabled) {
            prefs.edit().putBoolean("key_use_biometrics", biometricsEnabled).apply()
        }

    var agreedWithAppTerms: Boolean
        get() = prefs.getBoolean("key_agreed_with_app_terms", false)
        set(hasAgreed) {
            prefs.edit().putBoolean("key_agreed_with_app_terms", hasAgreed).apply()
        }

    var shouldSyncShoppingLists: Boolean
        get() = prefs.getBoolean("key_should_sync_shopping_lists", false)
        set(shouldSync) {
            prefs.edit().putBoolean("key_should_sync_shopping_lists", shouldSync).apply()
        }
}
