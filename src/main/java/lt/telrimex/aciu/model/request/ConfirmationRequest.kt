/*
 * Gson payload with three required fields: a SelectorType, that selector's string value and a
 * ReasonOfSend, each under a key equal to its property name.
 */
package lt.telrimex.aciu.model.request

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType

data class ConfirmationRequest(
    @SerializedName("selector")
    val selector: SelectorType,
    @SerializedName("selectorValue")
    val selectorValue: String,
    @SerializedName("reasonOfSend")
    val reasonOfSend: ReasonOfSend
)
