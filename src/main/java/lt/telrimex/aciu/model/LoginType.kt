package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
enum class LoginType {
    @SerializedName("Email")
    EMAIL,

    @SerializedName("PhoneNo")
    PHONE;

    /**
     * For PHONE the title "Phone" differs from its SerializedName string "PhoneNo".
     */
    fun getTitle() = when(this) {
        EMAIL -> "Email"
        PHONE -> "Phone"
    }
}
