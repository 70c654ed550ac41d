/*
 * Request body that Gson serializes, with a source string and a LoginType under the key sendType.
 */
package lt.telrimex.aciu.model.request.profile

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.LoginType

data class ProfileConfirmationRequest(
    @SerializedName("source") val source: String,
    @SerializedName("sendType") val sendType: LoginType
)
