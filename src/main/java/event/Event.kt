/*
 * Wraps a value so it is handed out once: getContentIfNotHandled returns it on the first call and
 * null on every later call.
 */
package event

import java.io.Serializable

open class Event<out T>(private val content: T) : Serializable {

    private var contentHandled = false

    fun getContentIfNotHandled(): T? {
        return if (contentHandled) {
            null
        } else {
            contentHandled = true
            content
        }
    }

    override fun toString(): String {
        return "Event($content)"
    }

}
