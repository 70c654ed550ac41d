package datastore2

import androidx.datastore.core.DataStore
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.rx3.asFlowable
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle

/**
 * RxJava 3 face of a [DataStore] (as androidx.datastore.rxjava3.RxDataStore, which is not on the class path).
 */
class RxDataStore<T : Any> private constructor(
  private val delegateDs: DataStore<T>,
  private val scope: CoroutineScope
) {
  companion object {
    @JvmStatic
    fun <T : Any> create(delegateDs: DataStore<T>, scope: CoroutineScope): RxDataStore<T> =
      RxDataStore(delegateDs, scope)
  }

  /** Emits the current data, then every change, on the store's scope. */
  fun data(): Flowable<T> = delegateDs.data.asFlowable(scope.coroutineContext)

  /**
   * The update starts at once, whether or not the returned Single is subscribed; the Single emits
   * the stored result.
   */
  fun updateDataAsync(transform: Function<T, Single<T>>): Single<T> {
    val deferredResult = scope.async {
      delegateDs.updateData { transform.apply(it).await() }
    }
    return rxSingle(scope.coroutineContext.minusKey(Job)) { deferredResult.await() }
  }
}
