package lt.telrimex.aciu.model.request.profile

import E5.c_2
import lt.telrimex.aciu.model.LoginType

/**
 * All fields are required and non-null; loginType uses the LoginType enum.
 */
data class ProfileChangeLoginRequest(
    @c_2("user") val user: String,
    @c_2("loginType") val loginType: LoginType,
    @c_2("code") val code: String
)
