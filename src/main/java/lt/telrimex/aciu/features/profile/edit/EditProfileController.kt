/*
 * A screen that edits one profile field (name, email or phone), chosen by the type read from its
 * navigation arguments. createContent reads the arguments before inflating the binding, and
 * onViewCreated then sets the title, input type, filters, initial text and save action for that
 * type. Between onStart and onStop the presenter is attached and every text change is sent to it
 * trimmed. The ProfileEditView overrides let the presenter toggle the save button, show an error,
 * start code verification or report success, and success navigates to a result screen whose
 * message and return destination depend on the type.
 */
package lt.telrimex.aciu.features.profile.edit

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import app.ui.binding.ScreenInputBinding
import app.network2.setInsetsListener
import io.reactivex.rxjava3.disposables.Disposable
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.common.ui.main.InputView
import lt.telrimex.aciu.features.password.code.CodeSendViewController.ScreenType
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.result.success.SuccessDataHolder
import lt.telrimex.aciu.model.LoginType
import success.DestinationNavigation
import profile.EditProfileArgs
import app.profile.ProfileEditPresenter
import app.profile.ProfileEditView
import app.util2.AllowedCharsFilter
import app.util2.DisposableUtil
import app.util2.InputFilters
import app.util2.KeyboardUtils
import app.util2.PhoneNumberInputFilter

class EditProfileController : EditProfileControllerBase(), ProfileEditView {
    private var _binding: ScreenInputBinding? = null
    /**
     * Throws if read before createContent sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    /**
     * Not assigned in this class; it must be set before onStart, which dereferences it.
     */
    lateinit var presenter: ProfileEditPresenter<ProfileEditView>
    private lateinit var profileInfo: ProfileInfo
    private lateinit var editProfileType: EditProfileType
    /**
     * One shared instance, so onSuccess can remove exactly the callback that setupFields posted.
     */
    private val hideKeyboardTask = Runnable { runKeyboardTask() }
    /**
     * Once a save has succeeded, setupFields on a recreated view no longer schedules the keyboard
     * to open.
     */
    private var success = false
    private var subscription: Disposable? = null

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run first, because screenName, setupFields and every other type-based branch read
        // editProfileType.
        readArguments()
        _binding = ScreenInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override val headerText: String get() {
        // Left empty because the per-type message is shown in messageText instead.
        return ""
    }

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    override fun showEmptyFieldError() {
        binding.input.setError(resources.getString(R.string.edit_profile_empty_field_error))
    }

    override fun onSuccess() {
        // Cancels a pending keyboard show, so it cannot reopen the keyboard after it is hidden
        // below.
        binding.input.removeCallbacks(hideKeyboardTask)
        success = true
        KeyboardUtils.hideKeyboard(requireActivity())
        // Both e-receipt email variants share one message, and NAME falls to else.
        val info = when (editProfileType) {
            EditProfileType.EMAIL -> R.string.edit_profile_email_success
            EditProfileType.EMAIL_WITH_E_RECEIPT_POS, EditProfileType.EMAIL_WITH_E_RECEIPT_NO_POS ->
                R.string.edit_profile_e_receipt_email_success
            EditProfileType.PHONE -> R.string.edit_profile_phone_success
            else -> R.string.edit_profile_name_success
        }

        // The e-receipt variants return to the marketing screen; every other type returns to the
        // profile screen.
        val mainNav = when (editProfileType) {
            EditProfileType.EMAIL -> R.id.moreProfileScreen
            EditProfileType.EMAIL_WITH_E_RECEIPT_POS -> R.id.moreMarketingScreen
            EditProfileType.EMAIL_WITH_E_RECEIPT_NO_POS -> R.id.moreMarketingScreen
            else -> R.id.moreProfileScreen
        }

        // Only the message and destination vary by type; the other constructor arguments are
        // fixed.
        val successDataHolder = SuccessDataHolder(info, true, 0, 0, true, 3, DestinationNavigation(mainNav), false)

        navigateWithDirections(
            EditProfileFragmentDirections.actionToSuccess(successDataHolder)
        )
    }

    private fun readArguments() {
        // requireArguments throws if the fragment was started without arguments.
        val args = EditProfileArgs.fromBundle(requireArguments())
        editProfileType = args.type
        profileInfo = args.profile
    }

    /**
     * Lists every enum constant, so a new constant breaks compilation here until it gets a title.
     */
    override val screenName: String? get() {
        return when (editProfileType) {
            EditProfileType.NAME -> resources.getString(R.string.edit_profile_name_screen_title)
            EditProfileType.EMAIL -> resources.getString(R.string.edit_profile_email_screen_title)
            EditProfileType.EMAIL_WITH_E_RECEIPT_POS -> resources.getString(R.string.edit_profile_email_screen_title)
            EditProfileType.EMAIL_WITH_E_RECEIPT_NO_POS -> resources.getString(R.string.edit_profile_email_screen_title)
            EditProfileType.PHONE -> resources.getString(R.string.edit_profile_phone_screen_title)
        }
    }

    override fun showLoading() {
        // Clears any error still shown from an earlier attempt when a request starts.
        binding.input.setError(null)
    }

    override fun applyInsetsPadding(view: View) {
        // Pads only the top and bottom, by the system insets.
        view.setInsetsListener({ insets, v -> v.setPadding(0, insets.top, 0, insets.bottom) }, false)
    }

    override fun onStart() {
        super.onStart()
        // Attached before subscribing, because afterTextChangeEvents emits the current text on
        // subscribe and that first event goes straight to the presenter.
        presenter.view = this
        observeInputChanges(true)
    }

    override fun onStop() {
        super.onStop()
        // Disposed before the view is detached, so no text event reaches the presenter while its
        // view is null.
        DisposableUtil.disposeSafely(subscription)
        presenter.view = null
    }

    private fun observeInputChanges(validate: Boolean) {
        // Assigned anew on each onStart, and onStop disposes it. The lambda trims every character
        // at or below space from both ends, so " Jonas \n" is sent as "Jonas".
        subscription = binding.input.getInputText().afterTextChangeEvents()
            .subscribe { event ->
                presenter.editField(
                    editProfileType, event.editable.toString().trim { it <= ' ' }, profileInfo, validate)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after createContent, so the arguments and the binding are both ready.
        setupFields()
    }

    override fun setSaveEnabled(enabled: Boolean) {
        binding.secondaryButton.setEnabled(enabled)
    }

    private fun setupFields() {
        when (editProfileType) {
            EditProfileType.NAME -> {
                // Name and email hide inputLayout, while phone leaves its visibility unchanged.
                binding.inputLayout.setVisibility(View.GONE)
                binding.secondaryButton.setText(R.string.save)
                binding.input.setInputTitle(R.string.edit_profile_name_input_title)
                binding.input.setText(profileInfo.name)
                binding.input.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                // Limits the name to 50 characters.
                binding.input.setFilters(arrayOf(
                    InputFilters.createLettersFilter(" "),
                    InputFilter.LengthFilter(50)))
                binding.secondaryButton.setOnClickListener { view ->
                    KeyboardUtils.hideKeyboard(activity)
                    // Reads the value at click time, trimmed the same way as in
                    // observeInputChanges, instead of relying on the last text event.
                    presenter.onNameChanged(binding.input.getValue().trim { it <= ' ' }.toString(), profileInfo)
                }
            }
            EditProfileType.EMAIL, EditProfileType.EMAIL_WITH_E_RECEIPT_POS, EditProfileType.EMAIL_WITH_E_RECEIPT_NO_POS -> {
                binding.inputLayout.setVisibility(View.GONE)
                binding.secondaryButton.setText(R.string.save)
                binding.input.setInputTitle(R.string.edit_profile_email_input_title)
                binding.input.setText(profileInfo.email)

                // The allowed-characters filter is added only when this string resource is
                // non-empty.
                val allowedChars = getString(R.string.digits_email)
                if (!TextUtils.isEmpty(allowedChars)) {
                    binding.input.setInputFilter(AllowedCharsFilter(allowedChars))
                }

                binding.input.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                binding.input.setFilters(arrayOf(
                    InputFilters.createPhoneEmailFilter(),
                    InputFilter.LengthFilter(50)))
                binding.secondaryButton.setOnClickListener { view ->
                    KeyboardUtils.hideKeyboard(activity)
                    presenter.onEmailChanged(binding.input.getValue().trim { it <= ' ' }.toString(), profileInfo)
                }
            }
            EditProfileType.PHONE -> {
                binding.secondaryButton.setText(R.string.save)
                binding.input.setInputTitle(R.string.edit_profile_phone_input_title)

                // Numbers with the +370 country code are shown without the prefix
                val currentPhone = profileInfo.getPhoneOrDefault("")!!
                if (currentPhone.startsWith("+370")) {
                    // Drops the four prefix characters, so "+37060000000" is shown as "60000000".
                    binding.input.setText(profileInfo.getPhoneOrDefault("")!!.substring(4))
                } else {
                    binding.input.setText(profileInfo.getPhoneOrDefault(""))
                }

                binding.input.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_CLASS_PHONE)
                // Adds a digits filter that also accepts "+", so a number typed with its country
                // code can still be entered.
                binding.input.setFilters(arrayOf(
                    InputFilters.createDigitsFilter("+"),
                    PhoneNumberInputFilter()))
                binding.secondaryButton.setOnClickListener { view ->
                    KeyboardUtils.hideKeyboard(activity)
                    presenter.onPhoneChanged(binding.input.getValue().trim { it <= ' ' }.toString(), profileInfo)
                }
            }
        }

        // Every type shares the steps from here on: clear mode, focus, the delayed keyboard show
        // and the message.
        binding.input.setType(InputView.ClearMode.CLEANABLE)
        binding.input.getInputText().requestFocus()
        if (!success) {
            // Shows the keyboard after 500 ms, unless a save has already succeeded.
            binding.input.postDelayed(hideKeyboardTask, 500)
        }

        binding.messageText.setVisibility(View.VISIBLE)
        // getHeaderText2 picks the message for the current type.
        binding.messageText.setText(getHeaderText2())
    }

    private fun getHeaderText2(): String {
        return when (editProfileType) {
            EditProfileType.NAME -> getResources().getString(R.string.edit_profile_name_message)
            EditProfileType.EMAIL, EditProfileType.EMAIL_WITH_E_RECEIPT_POS, EditProfileType.EMAIL_WITH_E_RECEIPT_NO_POS -> getResources().getString(
                R.string.edit_profile_email_message
            )
            EditProfileType.PHONE -> getResources().getString(R.string.edit_profile_phone_message)
        }
    }

    override fun showVerification(source: String, loginType: LoginType) {
        // Registered before navigating, so the confirmation screen's result is delivered here. A
        // true "success" value takes the same onSuccess path as a direct save. The listener is
        // bound to this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener("profile_confirmation_request", this) { requestKey, bundle ->
            if (bundle.getBoolean("success")) {
                onSuccess()
            }
        }

        val action = when (editProfileType) {
            // The POS variant passes false as the first argument.
            EditProfileType.EMAIL_WITH_E_RECEIPT_POS -> EditProfileFragmentDirections.actionEditProfileToReceiptConfirmation(
                false,
                source,
                editProfileType,
                loginType,
                getCodeScreenType()
            )

            // The NO_POS variant passes true as the first argument; otherwise its arguments match
            // the POS call.
            EditProfileType.EMAIL_WITH_E_RECEIPT_NO_POS -> EditProfileFragmentDirections.actionEditProfileToReceiptConfirmation(
                true,
                source,
                editProfileType,
                loginType,
                getCodeScreenType()
            )

            else -> EditProfileFragmentDirections.actionEditProfileToConfirmation(
                source,
                editProfileType,
                loginType,
                getCodeScreenType()
            )
        }

        navigateWithDirections(action)
    }

    private fun getCodeScreenType(): ScreenType {
        return when (editProfileType) {
            // NAME reaches the else branch and throws, so showVerification must never run for a
            // name edit.
            EditProfileType.EMAIL, EditProfileType.EMAIL_WITH_E_RECEIPT_POS, EditProfileType.EMAIL_WITH_E_RECEIPT_NO_POS -> ScreenType.CHANGE_EMAIL
            EditProfileType.PHONE -> ScreenType.CHANGE_PHONE
            else -> {
                throw IllegalStateException("Unexpected value: $editProfileType")
            }
        }
    }

    private fun runKeyboardTask() {
        // The delayed task can fire after the fragment has detached, and activity is null then.
        if (activity == null) {
            return
        }

        KeyboardUtils.showKeyboard(activity)
    }
}
