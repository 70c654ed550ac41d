/*
 * Callbacks the confirmation presenter makes on its screen: showing a code, resend outcomes, block
 * countdown, wrong code and the confirmed-code hand-off.
 */
package app.confirmation

import app.injection.ErrorView
import lt.telrimex.aciu.model.LoginType

interface ConfirmationView : ErrorView {
    fun showVerificationCode(verificationCode: String)
    fun showResendSuccess()
    fun showBlockedTime(remainingBlockedTime: Long)
    fun hideBlockedTimer()
    fun showResendError()
    fun showWrongCode()
    fun hideLoading()
    fun onCodeConfirmed(codeConfirmationType: LoginType, checkConfirmCodeResult: String?)
}
