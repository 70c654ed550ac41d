/*
 * Wraps one boolean read from the JSON key checkConfirmCodeSecurityCodeChangeResult.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName

data class PinConfirmationCodeCheckResponse(
	@SerializedName("checkConfirmCodeSecurityCodeChangeResult")
	val checkConfirmCodeSecurityCodeChangeResult: Boolean
)
