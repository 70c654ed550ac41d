package events

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * App-wide event bus: a posted event reaches, on the main thread, every listener subscribed to its type.
 */
object EventBus {
    private val events: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        events.onNext(event)
    }

    /** The listener's type argument picks the events it gets; dispose the handle to unsubscribe. */
    inline fun <reified T : Any> subscribe(listener: Listener<T>): Disposable =
        subscribe(T::class.java, listener)

    fun <T : Any> subscribe(type: Class<T>, listener: Listener<T>): Disposable =
        events.ofType(type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { listener.onEvent(it) }

    abstract class Listener<T> {
        abstract fun onEvent(t: T)
    }
}
