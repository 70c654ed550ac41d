/*
 * Maps one page of purchase history, where the JSON key payments fills purchaseHistory, along with
 * the page number, records per page and total record count.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.PurchaseHistory

data class PurchaseHistoryResponse(
    @SerializedName("payments")
    val purchaseHistory: List<PurchaseHistory>,
    @SerializedName("pageNo")
    val pageNo: Int,
    @SerializedName("recordsInPage")
    val recordsInPage: Int,
    @SerializedName("totalRecords")
    val totalRecords: Int
)
