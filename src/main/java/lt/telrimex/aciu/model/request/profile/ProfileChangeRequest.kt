/*
 * Profile edit request serialized by Gson, with all four fields nullable; Gson's default settings
 * leave null fields out of the output.
 */
package lt.telrimex.aciu.model.request.profile

import com.google.gson.annotations.SerializedName
import lt.telrimex.aciu.features.profile.ProfileInfo

data class ProfileChangeRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("surname") val surname: String?,
    @SerializedName("gender") val gender: ProfileInfo.Gender?,
    @SerializedName("birthdate") val birthdate: String?
)
