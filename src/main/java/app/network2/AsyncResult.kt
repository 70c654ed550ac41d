package app.network2

sealed class AsyncResult<out T> {

    data class Success<out T>(val result: T) : AsyncResult<T>()

    data class Error(val throwable: Throwable) : AsyncResult<Nothing>()

    /**
     * Error rethrows the stored throwable as is, without wrapping it.
     */
    fun getOrThrow(): T = when (this) {
        is Error -> throw throwable
        is Success -> result
    }
}
