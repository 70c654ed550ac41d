/*
 * Single-method callback that delivers one result value of type T.
 */
package app.injection

interface ValueCallback<T> {

    fun onResult(value: T)
}
