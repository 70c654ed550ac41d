/*
 * Hands HttpErrorParser Retrofit HttpExceptions with chosen status codes and bodies, using the
 * Gson from AppModule, and checks which exception comes back for each. In each case the same body
 * text is both the response's error body and the separate body argument the parser reads.
 */
package app.network

import app.di2.AppModule
import app.net.ApiErrorException
import app.net.ErrorResponseException
import com.google.gson.JsonSyntaxException
import lt.telrimex.aciu.model.LoyaltyErrorCode
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/** The backend's error bodies become the exceptions the screens and the token refresh act on. */
class HttpErrorParserTest {
    private val parser = HttpErrorParser(AppModule().provideGson())

    private fun parse(code: Int, body: String): Throwable {
        val response = Response.error<Any>(code, body.toResponseBody())
        return parser.parseHttpException(HttpException(response), body.toResponseBody())
    }

    @Test
    fun onlyABadRequestWithTokenNotValidBecomesAnErrorResponse() {
        val tokenError = parse(400, """{"status":400,"ErrorCode":"100","ErrorMessage":"token"}""")
        assertTrue(tokenError is ErrorResponseException)
        assertEquals(LoyaltyErrorCode.TokenNotValid, (tokenError as ErrorResponseException).errorResponse?.errorCode)

        // The same ErrorCode 100 as above, but with status 401, gives an ApiErrorException that
        // carries 401 and not an ErrorResponseException.
        val sameCodeOtherStatus = parse(401, """{"status":401,"ErrorCode":"100"}""")
        assertEquals(401, (sameCodeOtherStatus as ApiErrorException).statusCode)

        val badCode = parse(400, """{"status":400,"ErrorCode":"108","ErrorMessage":"bad code"}""")
        // Other codes under 400 still parse: the code and message from the body come back on the
        // exception's error.
        assertEquals(LoyaltyErrorCode.BadConfirmCode, (badCode as ApiErrorException).error.errorCode)
        assertEquals("bad code", badCode.error.errorMessageText)
    }

    @Test
    fun aBodyThatIsNotJsonIsReturnedAsTheParseError() {
        // With a body that is not JSON, the Gson parse error itself is returned and is not
        // wrapped.
        assertTrue(parse(500, "<html>oops</html>") is JsonSyntaxException)
    }

    @Test
    fun anEmptyBodyGivesTheDefaultError() {
        // An empty body still gives an ApiErrorException with the response's own status, 503.
        val empty = parse(503, "")
        assertEquals(503, (empty as ApiErrorException).statusCode)
    }
}
