/*
 * Holds one agreement flag whose getter Java callers see as isEnabled.
 */
package lt.telrimex.aciu.model.response

data class EReceiptAgreementResponse(
    @get:JvmName("isEnabled")
    val enabled : Boolean
)
