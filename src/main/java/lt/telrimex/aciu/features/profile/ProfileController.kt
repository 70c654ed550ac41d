/*
 * Shows the user's profile screen: a presenter fills the fields through the ProfileView setters,
 * and the user's edits go back to the presenter or on to other destinations. The controller
 * attaches itself to the presenter in onStart and detaches in onStop, so presenter callbacks reach
 * it only while it is started. Typed name and birthdate are mirrored into tempName and
 * tempBirthday, kept in the saved instance state and restored on recreation. The setters prefer
 * those values, so unsaved edits survive a refresh. bindProfile stores the profile copy that the
 * save action and every navigation use.
 */
package lt.telrimex.aciu.features.profile

import android.os.Bundle
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.findNavController
import app.ui.binding.FormBindingCoordinator
import java.util.Date
import javax.inject.Inject
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateSafely
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.home.HomeFragmentDirections
import lt.telrimex.aciu.features.profile.edit.EditProfileType
import lt.telrimex.aciu.features.result.success.SuccessDataHolder
import lt.telrimex.aciu.model.LoyaltyErrorCode
import app.net.ApiErrorException
import app.util2.InputFilters
import app.util2.KeyboardUtils
import views.ProfileView
import success.CloseNavigation

class ProfileController : ProfileFragmentBase(), ProfileView {

    @Inject
    lateinit var presenter: ProfilePresenter

    private var _binding: FormBindingCoordinator? = null

    /**
     * Throws if read before createContent or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private var nameWatcher: TextWatcher? = null
    private var birthdateWatcher: TextWatcher? = null

    /**
     * Assigned only in bindProfile, and the listeners that read it are set in the same call, so
     * they never see it uninitialised.
     */
    private lateinit var profileInfoCopy: ProfileInfo

    private var tempName: String? = null
    private var tempBirthday: String? = null

    override val headerText: String get() = resources.getString(R.string.my_settings)

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FormBindingCoordinator.inflate(inflater, container, false)

        // Besides the letters filter, LengthFilter caps the name at 100 characters.
        binding.profilePersonalInfoNameInput.filters = arrayOf(
            InputFilters.createLettersFilter("- "),
            InputFilter.LengthFilter(100)
        )

        // Restoring happens before the watchers below are attached, so the temp fields are
        // assigned here directly rather than through the watchers.
        savedInstanceState?.getString(TEMP_NAME)?.let {
            tempName = it
            binding.profilePersonalInfoNameInput.setText(tempName)
        }

        savedInstanceState?.getString(TEMP_BIRTHDAY)?.let {
            tempBirthday = it
            binding.profilePersonalInfoBirthdateInput.setText(tempBirthday)
        }

        // The watcher is kept so onDestroyView can remove it from the field.
        nameWatcher = binding.profilePersonalInfoNameInput.doAfterTextChanged {
            tempName = it.toString()
        }

        birthdateWatcher = binding.profilePersonalInfoBirthdateInput.doAfterTextChanged {
            tempBirthday = it.toString()
        }

        return binding.root
    }

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    override fun setName(name: String?) {
        // A restored or typed name wins over the presenter's value, so re-running initialize in
        // onStart does not overwrite unsaved input.
        binding.profilePersonalInfoNameInput.setText(tempName ?: name)
    }

    override fun clearTempValues() {
        tempName = null
        tempBirthday = null
    }

    override fun setBirthdate(birthDateString: String?, birthDate: Date?) {
        // The temp value is used only when the presenter has no Date; a known birthDate always
        // shows birthDateString, ignoring any typed text.
        binding.profilePersonalInfoBirthdateInput.setText(
            if (birthDate == null) tempBirthday ?: birthDateString else birthDateString
        )
    }

    override fun setGender(gender: String?) {
        binding.fourthInputEdit.setText(gender)
    }

    override fun setPhone(phone: String?) =
        binding.secondInputEdit.setText(phone)

    override fun setEmail(email: String?) {
        // A 35-character address becomes its first 29 characters plus "...", 32 in all, while one
        // of exactly 30 is shown unchanged.
        val formatted = if (email != null && email.length > 30) {
            email.substring(0, 29) + "..."
        } else {
            email
        }
        binding.firstInputEdit.setText(formatted)
    }

    override fun bindProfile(profileInfo: ProfileInfo) {
        Logger.log("setUpEdit: %s", profileInfo.toString())

        // The copy, not the presenter's instance, is what gets saved and passed to the gender and
        // edit screens.
        profileInfoCopy = profileInfo.copy()

        // Clears the name field while it still shows the placeholder text
        binding.profilePersonalInfoNameInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && binding.profilePersonalInfoNameInput.text.toString().startsWith(
                    requireContext().getString(R.string.name).replace("|5", "")
                )
            ) {
                binding.profilePersonalInfoNameInput.setText("")
            }
        }

        // Clicking repeats the placeholder check for a field that already has focus, where the
        // focus listener would not fire again.
        binding.profilePersonalInfoNameInput.setOnClickListener {
            val text = binding.profilePersonalInfoNameInput.text.toString()
            if (text.startsWith(requireContext().getString(R.string.name).replace("|5", ""))) {
                binding.profilePersonalInfoNameInput.setText("")
            }
        }

        binding.profilePersonalInfoBirthdateInput.setOnClickListener {
            presenter.showDatePicker(
                requireContext(),
                binding.profilePersonalInfoBirthdateInput.text.toString()
            )
        }

        // Gender is picked on another screen, so gaining focus opens it at once instead of letting
        // the user type.
        binding.fourthInputEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                navigateWithDirections(
                    ProfileFragmentDirections.actionProfileToGender(profileInfoCopy)
                )
            }
        }

        binding.fourthInputEdit.setOnClickListener {
            navigateWithDirections(
                ProfileFragmentDirections.actionProfileToGender(profileInfoCopy)
            )
        }

        binding.thirdButton.setOnClickListener {
            presenter.saveProfile(
                profileInfoCopy,
                binding.profilePersonalInfoNameInput.editableText.toString(),
                binding.profilePersonalInfoBirthdateInput.editableText.toString()
            )

            // Clearing focus lets the name field's focus listener run again the next time it is
            // focused.
            view?.clearFocus()
        }

        binding.secondButton.setOnClickListener {
            navigateWithDirections(
                ProfileFragmentDirections.actionProfileToEditProfile(
                    EditProfileType.PHONE,
                    profileInfoCopy
                )
            )
        }

        binding.firstButton.setOnClickListener {
            navigateWithDirections(
                ProfileFragmentDirections.actionProfileToEditProfile(
                    EditProfileType.EMAIL,
                    profileInfoCopy
                )
            )
        }
    }

    override fun onDestroyView() {
        // Watchers are removed while the binding still exists, because after _binding is nulled
        // the binding getter throws.
        binding.profilePersonalInfoNameInput.removeTextChangedListener(nameWatcher)
        binding.profilePersonalInfoBirthdateInput.removeTextChangedListener(birthdateWatcher)
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TEMP_NAME, tempName)
        outState.putString(TEMP_BIRTHDAY, tempBirthday)
    }

    override fun onStart() {
        super.onStart()
        // The view must be attached before initialize, or the presenter's setter calls would find
        // no view.
        presenter.view = this
        presenter.initialize()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        )
    }

    override fun onStop() {
        super.onStop()
        // Detaching in onStop stops late presenter results from touching a binding that may
        // already be gone.
        presenter.view = null
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    override fun navigateToSuccess() {
        requireActivity().findNavController(R.id.mainNavHost).navigateSafely(
            HomeController::class.java.name,
            HomeFragmentDirections.actionMainHomeToSuccess(
                SuccessDataHolder(
                    R.string.data_updated_successfully,
                    true,
                    0,
                    0,
                    true,
                    3,
                    CloseNavigation,
                    false
                )
            )
        )
    }

    override fun handleError(throwable: Throwable, localizedMessage: String?): Boolean {
        // A missing-profile API error is reported as handled, so the base class shows nothing for
        // it. Every other error goes to the base handler.
        return if (throwable is ApiErrorException && throwable.error.errorCode == LoyaltyErrorCode.NoProfileFound) {
            true
        } else {
            super.handleError(throwable, localizedMessage)
        }
    }

    override val screenName: String get() = resources.getString(R.string.hra_profil)

    companion object {
        private const val TEMP_NAME = "temp_name"
        private const val TEMP_BIRTHDAY = "temp_birthday"
    }
}
