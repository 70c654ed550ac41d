/*
 * Holds an error body from the API as Gson maps it from the JSON keys named in @SerializedName,
 * with every field optional.
 */
package app.network

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.LoyaltyErrorCode

data class ErrorResponse(

    @SerializedName("time")
    val time: Int? = null,

    @SerializedName("errors")
    val errors: Map<String, List<String>>? = null,

    @SerializedName("ErrorType")
    val errorType: ErrorType? = null,

    @SerializedName("ErrorMessage")
    private val errorMessage: String? = null,

    @SerializedName("ErrorCode")
    private val _errorCode: LoyaltyErrorCode? = null,

    @SerializedName("status")
    val status: Int? = -1

) {

    /**
     * Falls back to Unknown when the body had no ErrorCode, so callers can compare it without a
     * null check.
     */
    val errorCode: LoyaltyErrorCode
        get() = _errorCode ?: LoyaltyErrorCode.Unknown

    val errorMessageText: String?
        get() = errorMessage

    val type: ErrorType?
        get() = errorType

    companion object {
        /**
         * Used by HttpErrorParser when parsing the body gave null.
         */
        fun createDefault() = ErrorResponse(status = -1)
    }
}
