package app.datastore2

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Returns the data store file used for the preferences data store with the given [name].
 */
fun Context.preferencesFile(name: String): File =
    dataStoreFile("${name}.preferences_pb")
