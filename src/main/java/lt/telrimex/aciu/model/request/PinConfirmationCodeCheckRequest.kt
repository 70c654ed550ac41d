/*
 * Sends a LoginType as sendType along with a code; as a plain class, it has no data-class equals
 * or copy.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.LoginType

class PinConfirmationCodeCheckRequest(
    @SerializedName("sendType")
    val sendType: LoginType,
    @SerializedName("code")
    val code: String
)
