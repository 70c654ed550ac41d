package app.network2

sealed class AsyncResult<out T> {

    data class Success<out T>(val value: T) : AsyncResult<T>()

    data class Failure(val throwable: Throwable) : AsyncResult<Nothing>()

    /**
     * Failure rethrows the stored throwable as is, without wrapping it.
     */
    fun getOrThrow(): T = when (this) {
        is Failure -> throw throwable
        is Success -> value
    }
}
