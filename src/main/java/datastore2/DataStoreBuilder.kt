/*
 * Builds a preferences DataStore whose coroutine work runs on an Rx Scheduler, io by default, and
 * wraps it as an RxDataStore. The file location comes from a Callable when one is set, and
 * otherwise from the context and name passed to the constructor, through FileFromCallable or
 * FileFromContext.
 */
package datastore2

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.rx3.asCoroutineDispatcher
import java.io.File
import java.util.concurrent.Callable

/**
 * Builder for a preferences data store whose work runs on an Rx [Scheduler].
 */
@SuppressLint("TopLevelBuilder")
class DataStoreBuilder(context: Context, name: String) {
  private val migrations: MutableList<androidx.datastore.core.DataMigration<Preferences>> = mutableListOf()

  private var produceFile: Callable<File>? = null

  private var context: Context? = context

  private var fileName: String? = name

  private var corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null

  private var scheduler: Scheduler = Schedulers.io()

  fun build(): RxDataStore<Preferences> {
    // A new Job with no parent gives the scope its own cancellation. The same scope goes to both
    // the factory and RxDataStore.create, so both dispatch onto the scheduler.
    val scope = CoroutineScope(scheduler.asCoroutineDispatcher() + Job())
    // The property is copied to a local val so the null check below can smart-cast it, which a
    // mutable property cannot be.
    val produceFile = produceFile
    // A produceFile callable wins over context and name whenever both are available.
    val dataStore: androidx.datastore.core.DataStore<Preferences> = if (produceFile != null) {
      PreferenceDataStoreFactory.create(
        corruptionHandler,
        migrations,
        scope,
        FileFromCallable(produceFile)
      )
    } else if (context != null && fileName != null) {
      PreferenceDataStoreFactory.create(
        corruptionHandler,
        migrations,
        scope,
        FileFromContext(context!!, fileName!!)
      )
    } else {
      error("Either produceFile or context and name must be set. This should never happen.")
    }
    return RxDataStore.create(dataStore, scope)
  }
}
