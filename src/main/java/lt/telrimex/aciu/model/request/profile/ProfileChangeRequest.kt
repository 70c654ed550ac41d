package lt.telrimex.aciu.model.request.profile

import E5.c_2
import lt.telrimex.aciu.features.profile.ProfileInfo

/**
 * Every field is nullable but has no default, so each must be passed explicitly.
 */
data class ProfileChangeRequest(
    @c_2("name") val name: String?,
    @c_2("surname") val surname: String?,
    @c_2("gender") val gender: ProfileInfo.Gender?,
    @c_2("birthdate") val birthdate: String?
)
