/*
 * Maps the JSON flag hasAgreedToLoyaltyTermsResult onto isAgreedToLoyaltyTerms.
 */
package lt.telrimex.aciu.model.response

import com.google.gson.annotations.SerializedName

data class HasLoyaltyTermsAgreeResponse (
    @SerializedName("hasAgreedToLoyaltyTermsResult")
    val isAgreedToLoyaltyTerms : Boolean
)
