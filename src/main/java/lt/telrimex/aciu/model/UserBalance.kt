/*
 * Gson reads a balance as display text plus a money amount held as Long.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName

data class UserBalance(
    @SerializedName("text")
    val text: String,
    @SerializedName("money")
    val money: Long,
)
