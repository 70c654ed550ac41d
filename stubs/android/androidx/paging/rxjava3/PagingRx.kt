// Stands in for androidx.paging:paging-rxjava3 (not served on Maven Central): only the members the app calls.
package androidx.paging.rxjava3

import androidx.paging.Pager
import androidx.paging.PagingData
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.rx3.asFlowable

/** The pager's stream of [PagingData] as an RxJava 3 [Flowable], as the library's `Pager.flowable` gives it. */
val <Key : Any, Value : Any> Pager<Key, Value>.flowable: Flowable<PagingData<Value>>
    get() = flow.conflate().asFlowable()
