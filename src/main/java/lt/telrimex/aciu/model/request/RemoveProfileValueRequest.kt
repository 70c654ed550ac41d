/*
 * Names the LoginType whose value is removed, serialized as loginType; as a plain class, it has no
 * data-class equality.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.LoginType

class RemoveProfileValueRequest(
    @SerializedName("loginType")
    val loginType: LoginType
)
