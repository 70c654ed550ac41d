/*
 * Lets the user enter a phone number during onboarding, in one of two modes picked by the
 * navigation argument's type. onCreateView inflates the binding, wires the click and text
 * listeners, sets the title, shows either the email link or the skip button, and then subscribes
 * to the view model. Each text change is forwarded to the view model, and the submit button sends
 * the prefixed number. The view model answers through view states (field error, other errors,
 * progress) and through navigation actions. The binding exists only between onCreateView and
 * onDestroyView.
 */
package lt.telrimex.aciu.features.onboarding.phone

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.binding.PhoneLoginBinding
import app.net.ApiErrorException
import app.analytics.AskPhoneEvents
import app.analytics.EnterPhoneEvents
import app.network2.requestFocusAndShowKeyboard
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import onboarding.phone.args.PhoneControllerArgs

open class PhoneController : PhoneBaseFragment() {

    private var _binding: PhoneLoginBinding? = null
    /**
     * Throws if read before onCreateView sets the binding or after onDestroyView clears it.
     */
    private val binding: PhoneLoginBinding
        get() = _binding!!

    private val args by navArgs<PhoneControllerArgs>()
    private val viewModel by viewModels<PhoneOnboardingViewModel>()

    private fun observeState() {
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                PhoneOnboardingViewModel.ViewState.EmptyState -> {
                    binding.emailLayout.error = null
                }
                is PhoneOnboardingViewModel.ViewState.ErrorState -> {
                    val errorMessage = state.error
                    // API errors are shown inline under the input layout, and any other error goes
                    // to handleError.
                    if (state.error.first is ApiErrorException) {
                        binding.emailLayout.error = errorMessage.second
                    } else {
                        handleError(errorMessage.first, errorMessage.second)
                    }
                }
                is PhoneOnboardingViewModel.ViewState.LoadingState -> {
                    if (state.inProgress) {
                        showMessage(R.string.PROGRESS_MESSAGE)
                    } else {
                        dismissProgress()
                    }
                }
            }
        }
        viewModel.getActions().observe(viewLifecycleOwner) { action ->
            if (action != null) {
                // A null action is ignored, so no navigation happens.
                navigate(action.screenId, action.createArguments())
            }
        }
    }

    private fun onLoginWithEmailClick(view: View) {
        tracker.onEvent(EnterPhoneEvents.enterPhoneEmail())
        navigate(R.id.emailScreen)
    }

    private fun onNextClick(view: View) {
        when (args.type) {
            PhoneScreenType.MAIN -> tracker.onEvent(EnterPhoneEvents.enterPhoneNext())
            PhoneScreenType.ADDITIONAL -> tracker.onEvent(AskPhoneEvents.askPhoneNext())
        }
        // The prefix string and the raw input are joined with no separator.
        viewModel.submitNumber(args.type, getString(R.string.PHONE_PREFIX) + this.binding.inputPhone.text)
    }

    private fun onSkipClick(view: View) {
        tracker.onEvent(AskPhoneEvents.askPhoneSkip())
        viewModel.emitDismissAction()
    }

    private fun onClearPhoneClick(view: View) {
        binding.inputPhone.setText(null)
    }

    override val screenName: String
        get() = getString(R.string.PHONE_SCREEN_NAME)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = PhoneLoginBinding.inflate(inflater, container, false)

        // Underlines the email link by adding the underline flag to its current paint flags.
        binding.buttonLoginWithEmail.paintFlags = binding.buttonLoginWithEmail.paintFlags + Paint.UNDERLINE_TEXT_FLAG
        binding.buttonLoginWithEmail.setOnClickListener(::onLoginWithEmailClick)

        binding.inputPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onPhoneTextChanged(s)
                // The button is enabled only at exactly 8 characters, so 7 or 9 characters leave
                // it disabled.
                binding.submitButton.isEnabled = (s != null && s.length == 8)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The button starts disabled, because no text change has been reported yet.
        binding.submitButton.isEnabled = false
        binding.submitButton.setOnClickListener(::onNextClick)

        val skipButton = binding.skipButton
        binding.skipButton.setOnClickListener(::onSkipClick)

        // Tapping the error icon on the layout empties the phone input.
        binding.emailLayout.setErrorIconOnClickListener(::onClearPhoneClick)

        when (args.type) {
            PhoneScreenType.MAIN -> {
                tracker.onEvent(EnterPhoneEvents.enterPhone())
                binding.forgotText.setText(R.string.ENTER_PHONE_TITLE)
                binding.buttonLoginWithEmail.visibility = View.VISIBLE
                skipButton.visibility = View.GONE
            }
            PhoneScreenType.ADDITIONAL -> {
                tracker.onEvent(AskPhoneEvents.askPhone())
                binding.forgotText.setText(R.string.ADDITIONAL_PHONE_TITLE)
                binding.buttonLoginWithEmail.visibility = View.GONE
                skipButton.visibility = View.VISIBLE
            }
        }

        // Observing starts only after the binding is assigned, because the observers write to it.
        observeState()

        return binding.root
    }

    override fun onDestroyView() {
        // Releases the view binding, so later access to binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the keyboard also reopens when the user returns to this screen.
        binding.inputPhone.requestFocusAndShowKeyboard()
    }

    companion object
}
