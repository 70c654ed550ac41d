/*
 * Selects one page of purchase history for a year and month; the properties page and isMobileOnly
 * serialize as pageNo and mobileOnly.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName

data class PurchaseHistoryRequest(
    @SerializedName("year") val year: Int,
    @SerializedName("month") val month: Int,
    @SerializedName("pageNo") val page: Int,
    @SerializedName("mobileOnly") val isMobileOnly: Boolean
)
