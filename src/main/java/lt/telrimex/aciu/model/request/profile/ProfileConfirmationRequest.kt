package lt.telrimex.aciu.model.request.profile

import E5.c_2
import lt.telrimex.aciu.model.LoginType

/**
 * Both fields are required; sendType reuses the LoginType enum.
 */
data class ProfileConfirmationRequest(
    @c_2("source") val source: String,
    @c_2("sendType") val sendType: LoginType
)
