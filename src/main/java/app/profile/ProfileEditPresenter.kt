/*
 * Drives a single-field profile edit screen. editField validates the typed value for its field
 * type and only toggles the save button. The on*Changed methods run on commit: they save the name
 * directly, start a server login verification when an email or phone is cleared, show an
 * empty-field error, or hand the new value to a verification screen. Network work goes into the
 * inherited disposables, with progress shown on subscribe and dismissed on either outcome.
 */
package app.profile

import validation.FormInputHolder
import app.validation.NameValidator
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.network2.ProfileLoginUseCase
import app.util2.PhoneUtils
import lt.telrimex.app.R
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.profile.edit.EditProfileType
import lt.telrimex.aciu.model.LoginType
import timber.log.Timber
class ProfileEditPresenter<T : ProfileEditView>(errorHandler: ErrorMessageResolver,
                                       private val nameValidator: NameValidator,
                                       private val emailValidator: FormInputHolder,
                                       private val profileUseCase: ProfileLoginUseCase)
    : BasePresenter<T>(errorHandler) {

    fun editField(editProfileType: EditProfileType, value: String, profileInfo: ProfileInfo, canRemoveData: Boolean) {
        view?.showLoading()
        // Field types outside the three branches leave the save button state untouched, even
        // though loading was just shown.
        validateField(editProfileType, value, profileInfo, canRemoveData)
    }

    private fun validateField(editProfileType: EditProfileType, value: String, profileInfo: ProfileInfo, canRemoveData: Boolean) {
        when (editProfileType) {
            EditProfileType.NAME -> {
                setFieldEnabled(
                        (canRemoveData && value.isEmpty())
                                || nameValidator.isValidName(value))
            }
            EditProfileType.EMAIL, EditProfileType.EMAIL_WITH_E_RECEIPT_POS,
            EditProfileType.EMAIL_WITH_E_RECEIPT_NO_POS -> {
                setFieldEnabled(shouldUpdateEmail(value, profileInfo, canRemoveData))
            }
            EditProfileType.PHONE -> {
                setFieldEnabled(shouldUpdatePhone(value, profileInfo, canRemoveData))
            }
            else -> {
            }
        }
    }

    private fun setFieldEnabled(enabled: Boolean) {
        view?.setSaveEnabled(enabled)
    }

    private fun shouldUpdatePhone(value: String, profileInfo: ProfileInfo,
                                  canRemoveData: Boolean): Boolean {
        // Drops the first four characters of the stored phone so it can be compared with the
        // 8-character input; for example, a stored "+00012345678" becomes "12345678". A stored
        // value of four characters or fewer is compared as is, and null stays null.
        val ltCompatiblePhone = profileInfo.phone?.let { if (it.length > 4) it.substring(4) else null }
                ?: profileInfo.phone
        // Saving is allowed in two cases: clearing is permitted, the input is empty and a valid
        // email remains as a contact; or the input differs from the stored number and has exactly
        // 8 characters.
        return (canRemoveData && value.isEmpty() && hasPhoneWithEmail(profileInfo))
                || (value != ltCompatiblePhone && value.length == 8)
    }

    private fun hasPhoneWithEmail(profileInfo: ProfileInfo) =
        profileInfo.phone?.isNotEmpty() == true && emailValidator.isValidEmail(profileInfo.email)

    private fun shouldUpdateEmail(value: String, profileInfo: ProfileInfo, canRemoveData: Boolean): Boolean {
        // Clearing requires a phone accepted by PhoneUtils.isValidLtPhone to remain; otherwise any
        // non-empty value that differs from the stored email enables save.
        return (canRemoveData && value.isEmpty() && hasEmailWithPhone(profileInfo))
                || (value != profileInfo.email && value.isNotEmpty())
    }

    fun onEmailChanged(value: String, profileInfo: ProfileInfo) {
        when {
            // Clearing an email is accepted only while a phone remains; without one, an empty
            // value shows an error instead of starting verification.
            value.isEmpty() && hasEmailWithPhone(profileInfo) && profileInfo.email != value -> startVerification(profileInfo, LoginType.EMAIL)
            !hasEmailWithPhone(profileInfo) && value.isEmpty() -> view?.showEmptyFieldError()
            else -> view?.showVerification(value, LoginType.EMAIL)
        }
    }

    private fun startVerification(profileInfo: ProfileInfo, loginType: LoginType) {
        disposables.add((profileUseCase.requestLoginVerification(profileInfo, loginType)
                .doOnSubscribe { view?.showMessage(
                    R.string.loadingMessage
                ) }
                .subscribe({
                    view?.dismissProgress()
                    view?.onSuccess()
                }, {
                    view?.dismissProgress()
                    view?.handleError(it, errorHandler.getErrorMessage(it))
                })))
    }

    private fun hasEmailWithPhone(it: ProfileInfo) =
            it.email?.isNotEmpty() == true && PhoneUtils.isValidLtPhone(it.phone)

    fun onNameChanged(value: String?, profileInfo: ProfileInfo) {
        // Mutates the caller's ProfileInfo before the request, so the new name stays on that
        // object even if the save fails.
        profileInfo.name = value
        saveProfile(profileInfo)
    }

    fun onPhoneChanged(value: String, profileInfo: ProfileInfo) {
        when {
            value.isEmpty() && hasPhoneWithEmail(profileInfo) -> startVerification(profileInfo, LoginType.PHONE)
            !hasPhoneWithEmail(profileInfo) && value.isEmpty() -> view?.showEmptyFieldError()
            else -> view?.showVerification(PhoneUtils.formatLtE164(value, value)!!, LoginType.PHONE)
        }
    }

    private fun saveProfile(profileInfo: ProfileInfo) {
        disposables.add((profileUseCase.updateProfile(profileInfo)
                .doOnSubscribe { view?.showMessage(
                    R.string.loadingMessage
                ) })
                .subscribe({
                    view?.dismissProgress()
                    view?.onSuccess()
                }, { throwable ->
                    Timber.e(throwable)
                    view?.dismissProgress()
                    view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
                }))
    }
}
