package lt.telrimex.aciu.model.response

import E5.c_2

/**
 * Either field may be null when that confirmation source is absent.
 */
data class ConfirmationSourcesResponse(
    @c_2("email")
    val email: String?,
    @c_2("phoneNo")
    val phoneNo: String?
)
