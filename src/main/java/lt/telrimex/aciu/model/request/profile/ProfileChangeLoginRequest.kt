/*
 * Request body that Gson serializes to JSON, pairing a user value and its LoginType with a code.
 */
package lt.telrimex.aciu.model.request.profile

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.LoginType

data class ProfileChangeLoginRequest(
    @SerializedName("user") val user: String,
    @SerializedName("loginType") val loginType: LoginType,
    @SerializedName("code") val code: String
)
