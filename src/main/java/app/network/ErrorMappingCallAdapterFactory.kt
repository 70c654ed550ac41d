/*
 * Wraps Retrofit's RxJava 3 call adapters so that errors from Single, Completable and Observable
 * calls are rewritten before subscribers see them. The factory lets RxJava3CallAdapterFactory pick
 * the adapter. Each wrapper attaches onErrorResumeNext to the adapted stream, sending the
 * throwable and the call's request through mapThrowable. HTTP errors become StatusErrorException,
 * a result of HttpErrorParser, or WrappedException. Timeouts and socket or host failures map to
 * ConnectionIOException or AutoCloseIOException, and any other throwable passes through unchanged.
 */
package app.network

import app.net.AutoCloseIOException
import app.net.ConnectionIOException
import app.net.StatusErrorException
import app.net.WrappedException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import logging.Logger
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets

/**
 * Instances are built only through create2.
 */
class ErrorMappingCallAdapterFactory private constructor(private val errorMapper: HttpErrorParser) :
    CallAdapter.Factory() {

    private val rxJavaCallAdapterFactory: RxJava3CallAdapterFactory = RxJava3CallAdapterFactory.create()

    override operator fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*,*> {
        val adapter = rxJavaCallAdapterFactory.get(returnType, annotations, retrofit) as CallAdapter<Call<*>, Any>
        return ErrorMappingCallAdapter(errorMapper, retrofit, adapter)
    }

    private class ErrorMappingCallAdapter(
        private val errorMapper: HttpErrorParser,
        private val retrofit: Retrofit,
        private val wrapped: CallAdapter<Call<*>, Any>
    ) : CallAdapter<Call<*>, Any> {

        override fun responseType(): Type {
            return wrapped.responseType()
        }

        override fun adapt(call: Call<Call<*>>): Any {
            val adaptedObject = wrapped.adapt(call)

            // Any other adapted type, such as Maybe or Flowable, reaches the else branch and
            // throws when the call is adapted.
            return when (adaptedObject) {
                is Single<*> -> (adaptedObject as Single<Any>).onErrorResumeNext(Function<Throwable, Single<Any>> { mapMaybeError(call, it) })
                is Completable -> adaptedObject.onErrorResumeNext { mapSingleError(call, it) }
                is Observable<*> -> (adaptedObject as Observable<Any>).onErrorResumeNext(Function<Throwable, Observable<Any>> { mapObservableError(call, it) })
                else -> throw RuntimeException("Observable Type not supported")
            }
        }

        private fun mapSingleError(call: Call<*>, throwable: Throwable): Completable {
            return Completable.error(mapThrowable(throwable, call.request()))
        }

        private fun mapMaybeError(call: Call<*>, throwable: Throwable): Single<Any> {
            return Single.error(mapThrowable(throwable, call.request()))
        }

        private fun mapObservableError(call: Call<*>, throwable: Throwable): Observable<Any> {
            return Observable.error(mapThrowable(throwable, call.request()))
        }

        private fun mapThrowable(throwable: Throwable, request: Request): Throwable {
            if (throwable is HttpException) {
                val rawPath = request.url.toUri().rawPath
                // A raw path containing the substring oauth, e.g. /oauth/token, gets its error
                // body parsed as LoginErrorResponse, as does any 401 response.
                val oauthPairRequest = rawPath.contains("oauth")

                val throwableResponse = throwable.response()
                val errorResponse = throwableResponse?.errorBody()
                val code = throwable.code()
                var responseString: String? = null
                var mappedThrowable: LoginErrorResponse? = null

                try {
                    if (oauthPairRequest || throwable.code() == 401) {
                        val source = errorResponse?.source()
                        // Requesting Long.MAX_VALUE buffers the whole body; reading a clone of
                        // that buffer leaves it intact for the converter below.
                        source?.request(Long.MAX_VALUE)
                        val buffer = source?.buffer()

                        if (buffer != null) {
                            val buf = buffer.clone()
                            responseString = buf.readString(StandardCharsets.UTF_8)
                        }
                        val responseBodyConverter: Converter<ResponseBody, LoginErrorResponse> =
                            retrofit.responseBodyConverter(
                                LoginErrorResponse::class.java,
                                arrayOfNulls<Annotation>(0)
                            )
                        mappedThrowable = responseBodyConverter.convert(errorResponse!!)
                        // A null or empty login error falls back to the generic parser, using a
                        // body rebuilt from the copied string with the original content type.
                        if (mappedThrowable == null || mappedThrowable.isEmpty()) {
                            return errorMapper.parseHttpException(
                                throwable,
                                responseString!!.toResponseBody(errorResponse.contentType())
                            )
                        } else {
                            // A non-empty login error is returned with the HTTP status code, e.g.
                            // 401.
                            return StatusErrorException(code, mappedThrowable)
                        }
                    } else {
                        // Non-oauth, non-401 errors go to the parser with the original error body.
                        return errorMapper.parseHttpException(throwable, errorResponse!!)
                    }
                } catch (ioException: IOException) {
                    Logger.AppLogger.error(ioException)
                    // The status code goes into the message, e.g. Unknown API displayError: 500.
                    return WrappedException(java.lang.String.format("Unknown API displayError: %d", code), ioException)
                }
            } else if (throwable is SocketTimeoutException || throwable is ConnectException) {
                return ConnectionIOException()
            } else if (throwable is UnknownHostException || throwable is SocketException) {
                return AutoCloseIOException()
            } else {
                return throwable
            }
        }
    }

    companion object {

        /**
         * All adapters produced by the returned factory share this errorMapper.
         */
        fun create2(errorMapper: HttpErrorParser): CallAdapter.Factory {
            return ErrorMappingCallAdapterFactory(errorMapper)
        }
    }
}
