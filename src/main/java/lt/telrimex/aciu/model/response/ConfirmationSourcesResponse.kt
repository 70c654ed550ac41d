/*
 * Gson-mapped reply holding an email and a phone number, either possibly null.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName
data class ConfirmationSourcesResponse(
    @SerializedName("email")
    val email: String?,
    @SerializedName("phoneNo")
    val phoneNo: String?
)
