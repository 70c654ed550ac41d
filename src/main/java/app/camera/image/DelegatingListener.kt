/*
 * Forwards each accepted value to a listener set later; calling accept before setListener throws
 * NullPointerException.
 */
package app.camera.image

import util.Consumer

class DelegatingListener<T> : Consumer<T> {
    private var listener: Consumer<T>? = null

    fun setListener(listener: Consumer<T>) {
        this.listener = listener
    }

    override fun accept(frame: T) {
        (listener ?: throw NullPointerException("Listener is not set.")).accept(frame)
    }
}
