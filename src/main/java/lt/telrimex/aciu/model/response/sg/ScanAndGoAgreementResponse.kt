/*
 * Gson model that reads the boolean "sgAgreement" key into agreement.
 */
package lt.telrimex.aciu.model.response.sg

import com.google.gson.annotations.SerializedName

data class ScanAndGoAgreementResponse(
    @SerializedName("sgAgreement")
    val agreement: Boolean
)
