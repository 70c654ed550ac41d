/*
 * Callbacks the login presenter calls to drive the login screen.
 */
package app.login

import app.injection.ErrorView

interface LoginView : ErrorView {
    fun onSuccess()
    fun startBlockedTimer(blockedTime: Int)
    fun showWrongCode()
    fun hideLoading()
    fun showResendSuccess()
}
