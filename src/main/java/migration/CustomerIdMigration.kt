package migration

import io.objectbox.Box
import lt.telrimex.aciu.model.UserInfo

/**
 * Removes stored users that have no customer (registration) id, so the user info is fetched
 * again from the server with it.
 */
class CustomerIdMigration(private val userBox: Box<UserInfo>) : DatabaseMigrator.Migration {

    override fun migrate() {
        userBox.remove(userBox.all.filter { it.registrationId.isNullOrBlank() })
    }
}
