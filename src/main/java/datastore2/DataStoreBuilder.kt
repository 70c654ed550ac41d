package datastore2

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.rxjava3.core.Scheduler
import app.scheduler.Schedulers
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
  private val migrations: MutableList<androidx.datastore.core.DataMigration<r0.f_2>> = mutableListOf()

  private var produceFile: Callable<File>? = null

  private var context: Context? = context

  private var fileName: String? = name

  private var corruptionHandler: o0.b_2<r0.f_2>? = null

  private var scheduler: Scheduler = Schedulers.io()

  fun build(): t0.a_2<r0.f_2> {
    // The Job gives the store its own scope, whose work runs on the configured Rx scheduler (io by
    // default).
    val scope = CoroutineScope(scheduler.asCoroutineDispatcher() + Job())
    // Copied to a local so the null check can smart-cast the mutable property.
    val produceFile = produceFile
    // An explicit produceFile takes precedence over context and name.
    val dataStore: androidx.datastore.core.DataStore<r0.f_2> = if (produceFile != null) {
      r0.e_2.b(
        corruptionHandler,
        migrations,
        scope,
        FileFromCallable(produceFile)
      )
    } else if (context != null && fileName != null) {
      r0.e_2.b(
        corruptionHandler,
        migrations,
        scope,
        FileFromContext(context!!, fileName!!)
      )
    } else {
      error("Either produceFile or context and name must be set. This should never happen.")
    }
    return t0.a_2.a(dataStore, scope)
  }
}
