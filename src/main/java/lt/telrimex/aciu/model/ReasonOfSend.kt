/*
 * Lists the send reasons exchanged as JSON; each @SerializedName equals its constant's name, so
 * the JSON text would stay fixed even if a constant were renamed in code.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
enum class ReasonOfSend {
    @SerializedName("NotSet") NotSet,
    @SerializedName("ProfileConfirmation") ProfileConfirmation,
    @SerializedName("LoginUpdate") LoginUpdate,
    @SerializedName("PasswordReset") PasswordReset,
    @SerializedName("VerificationCodeChange") VerificationCodeChange,
    @SerializedName("VirtualCardRegistration") VirtualCardRegistration,
    @SerializedName("LCDataUpdate") LCDataUpdate,
    @SerializedName("BabyClubChildRegistration") BabyClubChildRegistration,
    @SerializedName("CardChangeState") CardChangeState;
}
