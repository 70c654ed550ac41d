/*
 * Lists the payment kinds of a purchase; Gson maps each constant to and from its capitalized JSON
 * name.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
enum class PaymentType {
    @SerializedName("Cash") CASH,
    @SerializedName("Card") CARD,
    @SerializedName("Mobile") MOBILE,
    @SerializedName("Mixed") MIXED,
    @SerializedName("MixedWithApp") MIXED_WITH_APP,
    @SerializedName("Other") OTHER,
}
