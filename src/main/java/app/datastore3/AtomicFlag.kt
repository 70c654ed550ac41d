/*
 * Boolean property backed by an AtomicBoolean, so each thread sees the latest written value.
 */
package app.datastore3

import java.util.concurrent.atomic.AtomicBoolean

internal class AtomicFlag(initialValue: Boolean) {
    private val _value = AtomicBoolean(initialValue)
    var value: Boolean
        get() = _value.get()
        set(newValue) { _value.set(newValue) }
}
