/*
 * Gson payload that wraps one LoginType value under the JSON key sendType.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.LoginType

data class InitResetPinRequest(
    @SerializedName("sendType")
    val sendType: LoginType
)
