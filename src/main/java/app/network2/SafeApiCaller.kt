/*
 * Runs a suspending API call on a chosen dispatcher and wraps its value or its mapped error in
 * AsyncResult, so callers get a result object instead of a thrown exception. parseError turns
 * socket and IO errors into ConnectionIOException or AutoCloseIOException, hands HTTP errors to
 * the HttpErrorParser, and passes any other throwable through unchanged.
 */
package app.network2

import app.net.AutoCloseIOException
import app.net.ConnectionIOException
import app.network.HttpErrorParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class SafeApiCaller(
    private val errorMapper: HttpErrorParser,
) {

    suspend fun <T : Any> safeApiCall(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        apiCall: suspend () -> T
    ): AsyncResult<T> {
        return withContext(dispatcher) {
            try {
                AsyncResult.Success(apiCall())
            } catch (throwable: Throwable) {
                AsyncResult.Failure(parseError(throwable))
            }
        }
    }

    private fun parseError(e: Throwable): Throwable {
        // Branch order matters: the socket and host exceptions are all IOException subclasses, so
        // they must come before the generic IOException case or they would all map to
        // ConnectionIOException.
        return when (e) {
            is SocketTimeoutException, is ConnectException -> {
                ConnectionIOException()
            }

            is UnknownHostException -> AutoCloseIOException()
            is SocketException -> AutoCloseIOException()
            is IOException -> ConnectionIOException()
            is HttpException -> {
                // The parser gets the exception together with its response's error body, and
                // whatever Throwable it returns becomes the failure.
                errorMapper.parseHttpException(e, e.response()!!.errorBody()!!)
            }

            else -> {
                e
            }
        }
    }

}
