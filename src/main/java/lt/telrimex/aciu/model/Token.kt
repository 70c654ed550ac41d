/*
 * Gson fills these nullable token fields from snake_case JSON keys.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Int? = null,
) {
    /**
     * A missing expires_in reads as 0 instead of null, so callers get a plain Int.
     */
    val expiresInOr0: Int
        get() = expiresIn ?: 0
}
