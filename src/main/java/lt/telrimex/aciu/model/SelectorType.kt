/*
 * Lists the selector kinds; each typeName is the same string that Gson uses for that constant in
 * JSON.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
enum class SelectorType(val typeName: String) {
    @SerializedName("Email") EMAIL("Email"),
    @SerializedName("PhoneNo") PHONE("PhoneNo"),
    @SerializedName("CardNo") Card("CardNo");
}
