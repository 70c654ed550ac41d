/*
 * Reads the JSON error body of a failed Retrofit call and maps it to an exception. A 400 that
 * carries the TokenNotValid code becomes ErrorResponseException; every other case becomes
 * ApiErrorException with the HTTP code.
 */
package app.network

import app.net.ApiErrorException
import app.net.ErrorResponseException
import com.google.gson.Gson
import java.net.HttpURLConnection
import lt.telrimex.aciu.model.LoyaltyErrorCode
import okhttp3.ResponseBody
import retrofit2.HttpException

class HttpErrorParser(
    private val gson: Gson
) {

    fun parseHttpException(httpException: HttpException, response: ResponseBody): Throwable {
        val errorResponse: ErrorResponse? = try {
            gson.fromJson(
                response.charStream(),
                ErrorResponse::class.java
            )
        } catch (e: Throwable) {
            // A parse failure is returned as the result rather than thrown, so the caller gets the
            // parsing exception instead of an API error.
            return e
        }
        return if (httpException.code() == HttpURLConnection.HTTP_BAD_REQUEST
            && errorResponse != null
            && errorResponse.errorCode == LoyaltyErrorCode.TokenNotValid
        ) {
            ErrorResponseException("token not valid", errorResponse)
        } else {
            ApiErrorException(
                httpException.code(),
                errorResponse ?: ErrorResponse.createDefault()
            )
        }
    }
}
