/*
 * Callbacks ProfileEditPresenter uses to show progress, errors, verification and save-button
 * state.
 */
package app.profile

import app.injection.ErrorView
import lt.telrimex.aciu.model.LoginType

interface ProfileEditView : ErrorView {
    fun showVerification(source: String, loginType: LoginType)
    fun showEmptyFieldError()
    fun showLoading()
    fun onSuccess()
    fun setSaveEnabled(enabled: Boolean)
}
