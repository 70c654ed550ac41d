package event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 *
 * This LiveData only calls the observer if there's an
 * explicit call to setValue() or clearValue().
 *
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T> {

    private val pending = AtomicBoolean(false)

    constructor() : super()

    constructor(value: T) : super(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Timber.v("Multiple observers registered but only one will be notified of changes.")
        }

        // Every observer is wrapped. The first one to see a pending value clears the flag, so the
        // others skip it, and re-subscribing never replays an old value.
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        // Set before dispatch so the wrapped observer forwards exactly this value once.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Emits a null value to the observer.
     */
    fun clearValue() {
        setValue(null)
    }
}
