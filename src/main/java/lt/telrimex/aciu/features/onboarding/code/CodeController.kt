/*
 * Runs the verification-code entry screen in two variants, onboarding and block, chosen by the
 * navigation argument type. The view model is built around one ConfirmationContract delegate,
 * picked from the four injected ones by screen type and, during onboarding, by the session's
 * onboarding type key. The fragment binds the input to that view model and forwards both typed
 * text and SMS text to it. It then renders the view model's state, lock countdown and navigation
 * steps. An SMS user-consent receiver is registered on the activity in onCreateView and
 * unregistered in onDestroyView, and a received consent intent is launched with request code 2,
 * which onActivityResult answers.
 */
package lt.telrimex.aciu.features.onboarding.code

import timber.log.Timber
import app.analytics.CodeEvents
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.sms.CodeControllerArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import dagger.hilt.android.lifecycle.withCreationCallback
import app.ui.binding.PinCodeBinding
import app.network2.requestFocusAndShowKeyboard
import javax.inject.Inject
import lt.telrimex.app.LoginActivity
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import app.onboarding.OnboardingSession
import app.util2.KeyboardUtils

class CodeController : CodeFragmentBase() {

    /**
     * Hilt injects all four delegates, but the viewModels extras lambda passes only one of them to
     * CodeInputViewModel.Factory, so they must be injected before viewModel is first read in
     * onCreateView.
     */
    @Inject
    lateinit var physicalRegistrationCodeDelegate: RegistrationCodeViewModel

    @Inject
    lateinit var virtualRegistrationCodeDelegate: OnboardingCodePresenter

    @Inject
    lateinit var blockCodeDelegate: ConfirmationCodePresenter

    @Inject
    lateinit var loginCodeDelegate: LoginUpdateViewModel

    /**
     * Assigned in onCreateView; onStart, onStop and every observer rely on it being set by then.
     */
    private lateinit var binding: PinCodeBinding
    /**
     * Holds the latest resend dialog so onDestroyView can dismiss it instead of leaving it over a
     * destroyed view.
     */
    private var dialog: Dialog? = null

    /**
     * Its type decides the delegate, the title, whether the bottom navigation is hidden, and
     * isOnboarding.
     */
    private val screenModel by navArgs<CodeControllerArgs>()

    // The code delegate is chosen by the screen type and, during onboarding, by the current flow
    private val viewModel: CodeInputViewModel by viewModels(extrasProducer = {
        val key = if (screenModel.type == CodeScreenType.ONBOARDING) {
            // For example, an onboarding session with key "virtual" maps to
            // virtualRegistrationCodeDelegate, while a BLOCK screen always maps to "BLOCK" and
            // blockCodeDelegate; an unknown key throws on first viewModel access.
            OnboardingSession.session.onboardingType.key
        } else {
            "BLOCK"
        }
        val codeDelegate: ConfirmationContract = when (key) {
            "physical" -> {
                physicalRegistrationCodeDelegate
            }
            "BLOCK" -> {
                blockCodeDelegate
            }
            "login" -> {
                loginCodeDelegate
            }
            "virtual" -> {
                virtualRegistrationCodeDelegate
            }
            else -> {
                // app bug!
                throw IllegalStateException()
            }
        }

        defaultViewModelCreationExtras.withCreationCallback<CodeInputViewModel.Factory> { factory ->
            factory.create(codeDelegate)
        }
    })

    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                if (extras != null) {
                    // A missing status or any code other than SUCCESS ends here without showing
                    // the consent prompt.
                    val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status?
                    if (status != null && status.statusCode == CommonStatusCodes.SUCCESS) {
                        // The non-null assertion throws if a successful broadcast carries no
                        // consent intent.
                        val consentIntent: Intent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)!!
                        try {
                            // Request code 2 must match the check in onActivityResult, which
                            // receives the user's consent result.
                            startActivityForResult(consentIntent, 2)
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                        }
                    }
                }
            }
        }
    }

    val isOnboarding: Boolean
        get() = screenModel.type == CodeScreenType.ONBOARDING

    override val screenName: String
        get() = if (screenModel.type == CodeScreenType.ONBOARDING) {
            getString(R.string.code_title_onboarding)
        } else {
            getString(R.string.code_title_block)
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the consent request is handled; a declined prompt or a result without data is
        // ignored.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val smsMessage: String? = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // The result can arrive after the fragment was removed, so the view model is only
                // called while it is added; a null message is passed on unchanged.
                if (isAdded) {
                    viewModel.onSmsReceived(smsMessage)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Logged on every view creation, including each return from the back stack.
        tracker.onEvent(CodeEvents.codeInput())

        binding = PinCodeBinding.inflate(inflater, container, false)
        binding.setViewModel(viewModel)
        binding.backButton.setOnClickListener {
            tracker.onEvent(CodeEvents.codeBack())
            KeyboardUtils.hideKeyboard(activity)
            findNavController().navigateUp()
        }

        // Registration here is undone in onDestroyView, so each created view holds exactly one
        // registration.
        registerSmsReceiver()

        observeInputs()
        observeMessages()
        observeState()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the block variant hides the bottom navigation; onboarding leaves it as it is.
        if (screenModel.type == CodeScreenType.BLOCK) {
            findHomeController(this)?.setBottomNavVisible(false)
        }
    }

    override fun onDestroyView() {
        dialog?.dismiss()
        // Matches the registerReceiver call made for this view; without it the activity would keep
        // a receiver bound to a dead fragment.
        requireActivity().unregisterReceiver(smsReceiver)
        // The block screen hid the bottom navigation; it shows again once the screen is left.
        if (screenModel.type == CodeScreenType.BLOCK) findHomeController(this)?.setBottomNavVisible(true)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        Timber.i("onStart, activity: %s", requireActivity())

        // Posting defers focus and keyboard until the input is attached and laid out.
        binding.inputCode.post {
            val view = binding.inputCode

            view.requestFocusAndShowKeyboard()
        }
        // Paired with setCodeVisible(false) in onStop, so the view model knows when the code field
        // is on screen.
        viewModel.setCodeVisible(true)
        // Set by a fatal error state, this sends the user back through login instead of showing
        // the code screen again.
        if (viewModel.isResendBlocked) {
            restartOnboarding(LoginActivity.ScreenType.LOGIN_NO_WELCOME)
        }
    }

    override fun onStop() {
        super.onStop()

        viewModel.setCodeVisible(false)
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    private fun observeInputs() {
        viewModel.textState.observe(viewLifecycleOwner) { input ->
            if (viewModel.isResendBlocked) {
                Timber.d("code filled, but restart is pending")
            } else {
                Timber.d("code changed: %s", input.text)
                viewModel.onCodeEntered(input.text)
            }
        }

        viewModel.countdown.observe(viewLifecycleOwner) { value ->
            binding.inputCode.isEnabled = value <= 0 // no code can be entered while locked
            // For example, a countdown of 30 shows the locked text with 30 and disables resend,
            // while 0 or below hides it and enables resend.
            if (value > 0) {
                val message = resources.getString(R.string.code_locked_countdown, value)
                binding.lockedText.visibility = View.VISIBLE
                binding.lockedText.text = message
                binding.resendButton.isEnabled = false
            } else {
                binding.lockedText.visibility = View.GONE
                binding.resendButton.isEnabled = true
            }
        }
    }

    private fun observeMessages() {
        viewModel.lockStateLiveData.observe(viewLifecycleOwner) { step ->
            if (step != null) {
                binding.inputCode.setText("")
                navigate(step.screenId, step.createArguments())
            }
        }
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // The initial state clears only the error display, whereas the error state below
                // also empties the field and shows the message from error.second.
                ConfirmationContract.ViewState.InitialState -> {
                    clearInput()
                }
                is ConfirmationContract.ViewState.ErrorState -> {
                    binding.inputCode.setText("")
                    binding.inputCode.setError(true)
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.text = state.error.second
                }
                is ConfirmationContract.ViewState.FatalErrorState -> {
                    Timber.w("Code controller: fatal error state")
                    // Set before handleError so that later input is ignored and the next onStart
                    // restarts onboarding.
                    viewModel.isResendBlocked = true
                    handleError(state.error.first, state.error.second)
                }
                is ConfirmationContract.ViewState.ProgressState -> {
                    if (state.inProgress) {
                        showMessage(R.string.code_checking_progress)
                    } else {
                        dismissProgress()
                    }
                }
                ConfirmationContract.ViewState.CodeResendState -> {
                    clearInput()
                    tracker.onEvent(CodeEvents.codeResend())
                    // Kept in the dialog field so it is dismissed if the view is destroyed while
                    // it is open.
                    dialog = AlertDialog.Builder(requireContext())
                        .setMessage(R.string.code_resent_message)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                }
                ConfirmationContract.ViewState.BlockedChangesState -> {
                    dismissProgress()
                    // Progress is dismissed first so no progress indicator stays over the
                    // destination.
                    findNavController().navigate(R.id.action_code_to_blocked_changes)
                }
            }
        }
    }

    /**
     * Resets only the error display and leaves the typed text as it is.
     */
    private fun clearInput() {
        binding.inputCode.setError(false)
        binding.errorText.visibility = View.GONE
        binding.errorText.text = null
    }

    private fun registerSmsReceiver() {
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // From API 33 registerReceiver needs an explicit export flag; the send permission still
        // limits which senders can deliver the broadcast.
        if (Build.VERSION.SDK_INT >= 33) {
            requireActivity().registerReceiver(
                smsReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
        // A null sender number asks for consent prompts for messages from any sender.
        SmsRetriever.getClient(requireActivity()).startSmsUserConsent(null)
    }

    companion object
}
