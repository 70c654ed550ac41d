/*
 * A value record of a numeric id and card type plus five non-null strings.
 */
package lt.telrimex.aciu.model.onboarding

data class CreateUserResponse(
    val id: Int,
    val cardNo: String,
    val cardType:Int,
    val name: String,
    val surname: String,
    val email: String,
    val mobilePhoneNumber: String
)
