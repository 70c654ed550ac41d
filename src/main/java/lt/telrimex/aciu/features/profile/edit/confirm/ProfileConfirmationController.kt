package lt.telrimex.aciu.features.profile.edit.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import javax.inject.Inject

import app.login.LoginPresenter
import app.login.LoginView
import app.login.ProfileConfirmationArgs
import app.util2.KeyboardUtils

import lt.telrimex.aciu.features.profile.edit.EditProfileType
import lt.telrimex.aciu.model.LoginType

/**
 * A confirmation screen shown before editing profile details allowing the user to log in using a confirmation code.
 * When successfully logged in, returns result to the profile edit screen allowing to continue editing.
 */
open class ProfileConfirmationController : ProfileConfirmationControllerBase(), LoginView {
    /**
     * The edit profile type passed in the arguments.
     */
    private lateinit var profileType: EditProfileType

    /**
     * Source of the login journey, passed to the presenter.
     */
    protected lateinit var source: String

    /**
     * The login type the code goes by, as read from the arguments.
     */
    protected val loginType: LoginType
        get() = codeConfirmationType

    /**
     * The presenter that sends and verifies the confirmation code.
     */
    @Inject
    lateinit var profilePresenter: LoginPresenter<LoginView>

    /**
     * After the user enters a complete verification code, the presenter is asked to validate it.
     *
     * @param code The verification code.
     */
    override fun onCodeEntered(code: String) {
        KeyboardUtils.hideKeyboard(activity)
        profilePresenter.login(source = source, loginType = codeConfirmationType, code = code)
    }

    /**
     * Sends a verification code. Will only work if [isSendConfirmation] is true.
     */
    override fun sendCodeIfNeeded() {
        // The flag is cleared before sending, so each time it is set produces exactly one send.
        if (sendConfirmation) {
            sendConfirmation = false
            profilePresenter.sendConfirmation(source = source, loginType = codeConfirmationType, firstTime = firstTime)
            // Only the first send after the flag was initialised is reported as firstTime.
            firstTime = false
        }
    }

    /**
     * After succesfully logging in, returns success result to the profile edit screen, where it may continue editing.
     */
    override fun onSuccess() {
        // The listener must register on the parent fragment manager with this same request key and
        // read "success".
        parentFragmentManager.setFragmentResult(
            "profile_confirmation_request",
            bundleOf("success" to true),
        )
        findNavController().popBackStack()
    }

    /**
     * Initializes the properties from the screen arguments.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireArguments throws if the screen was opened without arguments.
        val arguments = ProfileConfirmationArgs.fromBundle(requireArguments())
        profileType = arguments.editProfileType
        source = arguments.source
        return super
            .onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Attaches this view to the profile presenter.
     */
    override fun onStart() {
        // Attached before super.onStart and detached after super.onStop, so the view stays
        // registered for the whole started period.
        profilePresenter.view = this
        super.onStart()
    }

    /**
     * Detaches this view from the profile presenter.
     */
    override fun onStop() {
        super.onStop()
        profilePresenter.view = null
    }

    companion object
}
