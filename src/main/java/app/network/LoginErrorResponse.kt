/*
 * Parses a login error body and derives PIN flags from exact matches of error_description against
 * fixed strings.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class LoginErrorResponse(

    @SerializedName("displayError")
    private val error: String? = null,
    @SerializedName("error_description")
    val errorDescription: String? = null

) {

    /**
     * True only when both fields are absent; an empty string still counts as present.
     */
    fun isEmpty(): Boolean {
        return errorDescription == null && error == null
    }

    val isInvalidPin: Boolean
        get() = "InvalidPinException" == errorDescription

    val isPinLocked: Boolean
        get() = "PinLockedException" == errorDescription

    val hasNoRetriesLeft: Boolean
        get() = "NoRetriesLeft" == errorDescription

}
