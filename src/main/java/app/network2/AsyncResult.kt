package app.network2

sealed class AsyncResult<out T> {

    data class Success<out T>(val value: T) : AsyncResult<T>() {
        /** The value, under the name the Scan & Go callers read. */
        val data: T get() = value
    }

    data class Failure(val throwable: Throwable) : AsyncResult<Nothing>() {
        /** The throwable, under the name the Scan & Go callers read. */
        val error: Throwable get() = throwable
    }

    /**
     * Failure rethrows the stored throwable as is, without wrapping it.
     */
    fun getOrThrow(): T = when (this) {
        is Failure -> throw throwable
        is Success -> value
    }
}

/** Runs [action] with the value of a Success; returns this result unchanged. */
inline fun <T> AsyncResult<T>.onSuccess(action: (T) -> Unit): AsyncResult<T> {
    if (this is AsyncResult.Success) action(value)
    return this
}

/** Runs [action] with the throwable of a Failure; returns this result unchanged. */
inline fun <T> AsyncResult<T>.onFailure(action: (Throwable) -> Unit): AsyncResult<T> {
    if (this is AsyncResult.Failure) action(throwable)
    return this
}
