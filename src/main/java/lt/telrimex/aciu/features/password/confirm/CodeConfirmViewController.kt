/*
 * Collects a six-digit confirmation code and submits it to ConfirmationPresenter once the sixth
 * character is entered. The arguments supply the LoginType and screen type. onStart attaches the
 * presenter, starts observing and requests a code send, guarded by the sendConfirmation flag.
 * onStop undoes each of those steps. The code can also be filled from an SMS through the SMS User
 * Consent API: a receiver registered in onViewCreated launches the consent screen, and
 * onActivityResult hands the message to the presenter, or keeps it until onStart if the fragment
 * is detached. Every error passes through processError, which shows a rejected code inline and
 * sends everything else to the base handler. The two send flags survive recreation through the
 * saved state.
 */
package lt.telrimex.aciu.features.password.confirm

import app.analytics.ConfirmationCodeEvents
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.net.ApiErrorException
import com.google.android.gms.common.api.Status
import app.confirmation.CodeConfirmViewControllerArgs
import app.confirmation.ConfirmationPresenter
import app.confirmation.ConfirmationView
import app.ui.binding.PinCodeBinding3
import app.network2.setInsetsListener
import javax.inject.Inject
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.onboarding.code.setError
import lt.telrimex.aciu.features.password.code.CodeSendViewController
import lt.telrimex.aciu.features.pin.edit.PinScreenType
import lt.telrimex.aciu.model.LoginType
import lt.telrimex.aciu.model.LoyaltyErrorCode
import pub.devrel.easypermissions.EasyPermissions
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.util2.KeyboardUtils
import app.util2.ViewUtils

open class CodeConfirmViewController : CodeConfirmFragmentBase(), ConfirmationView {

    /**
     * Passed to resendCode to mark the first send of a visit; cleared after each send and set
     * again on confirmation.
     */
    protected var firstTime = true
    /**
     * Gate for sendCodeIfNeeded: true means the next call sends a code. It is cleared on send and
     * set by a resend click or a confirmation. Because it is saved, a recreated screen does not
     * send a second code.
     */
    protected var sendConfirmation = true
    /**
     * Created by showResendSuccess; hidden in onStop and dismissed and released in onDestroyView.
     */
    private var dialog: AlertDialog? = null

    @Inject
    lateinit var presenter: ConfirmationPresenter
    private var _binding: PinCodeBinding3? = null
    /**
     * An SMS message that arrived while the fragment was not added; onStart passes it to
     * startObserving and then clears it.
     */
    private var pendingSmsCode: String? = null

    protected lateinit var codeConfirmationType: LoginType

    protected lateinit var screenType: CodeSendViewController.ScreenType

    /**
     * Added in onStart and removed in onStop. Every edit clears the error state. Only a length of
     * exactly 6 submits, so typing the sixth digit triggers confirmation, while a 7-character
     * paste does not.
     */
    private val codeTextWatcher = object : ViewUtils.SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            showResendError()
            if (s.length == 6) {
                onCodeEntered(s.toString())
            }
        }
    }

    /**
     * Open for subclasses; by default it confirms using the type and screen read from the
     * arguments.
     */
    protected open fun onCodeEntered(code: String) {
        presenter.confirmPinReset(codeConfirmationType, code, screenType)
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. Only a status code of 0
     * (success) opens the consent intent, using request code 2, which onActivityResult checks for.
     * A missing consent activity is only logged.
     */
    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                val extras = intent.extras

                if (extras != null) {
                    val smsRetrieverStatus =
                        extras["com.google.android.gms.auth.api.phone.EXTRA_STATUS"] as Status?
                    if (smsRetrieverStatus != null && smsRetrieverStatus.statusCode == 0) {
                        // Get consent intent
                        val consentIntent: Intent? =
                            extras.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT")
                        try {
                            startActivityForResult(consentIntent!!, 2)
                        } catch (ex: ActivityNotFoundException) {
                            Logger.error(ex)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's view is ignored; the root comes from PinCodeBinding3.
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PinCodeBinding3.inflate(inflater, container, false)
        // Arguments must be read here, because onViewCreated and getTitle need screenType.
        readArguments()
        restoreState(savedInstanceState)
        return binding.root
    }

    protected val binding: PinCodeBinding3
        get() = _binding!!

    /**
     * Restores both flags. For example, after rotation sendConfirmation stays false, so the next
     * onStart does not send a second code.
     */
    protected open fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            sendConfirmation = savedInstanceState.getBoolean(KEY_SEND)
            firstTime = savedInstanceState.getBoolean(KEY_FIRST_TIME)
        }
    }

    override fun onDestroyView() {
        // Pairs with the registerReceiver call in onViewCreated.
        requireActivity().unregisterReceiver(smsReceiver)
        dialog?.dismiss()
        dialog = null
        _binding = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so EasyPermissions can deliver it to this fragment's callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SEND, sendConfirmation)
        outState.putBoolean(KEY_FIRST_TIME, firstTime)
    }

    override fun onStart() {
        super.onStart()
        val window = requireActivity().window
        // The keyboard is forced visible while started; onStop switches it back to hidden.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        presenter.view = this
        // Any SMS code stored while detached is handed over here, before it is cleared below.
        presenter.startObserving(pendingSmsCode)
        // Posted so focus and the keyboard are requested after the view is attached;
        // focusCodeInput checks isAdded in case the fragment is gone by then.
        view?.post { focusCodeInput() }
        sendCodeIfNeeded()
        pendingSmsCode = null
        // The watcher is attached last, so nothing done above can trigger a submit.
        binding.pinView.addTextChangedListener(codeTextWatcher)
    }

    override fun onStop() {
        super.onStop()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // Removed so text changes while the screen is stopped do not submit a code.
        binding.pinView.removeTextChangedListener(codeTextWatcher)
        KeyboardUtils.hideKeyboardFrom(activity, binding.pinView)
        presenter.stopObserving()
        presenter.view = null
        hideDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three screen types currently show the same hint.
        when (screenType) {
            CodeSendViewController.ScreenType.PIN_RESET ->
                binding.timerText.setText(R.string.code_confirm_hint)
            CodeSendViewController.ScreenType.CHANGE_EMAIL ->
                binding.timerText.setText(R.string.code_confirm_hint)
            CodeSendViewController.ScreenType.CHANGE_PHONE ->
                binding.timerText.setText(R.string.code_confirm_hint)
        }

        val broadcastReceiverIntentFilter =
            IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")

        // From API 33 a runtime receiver must declare whether it is exported. In both branches the
        // broadcast permission limits senders to apps holding the SMS Retriever SEND permission.
        if (Build.VERSION.SDK_INT >= 33)
            requireActivity().registerReceiver(
                smsReceiver,
                broadcastReceiverIntentFilter,
                SMS_RETRIEVER_SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        else
            requireActivity().registerReceiver(
                smsReceiver,
                broadcastReceiverIntentFilter,
                SMS_RETRIEVER_SEND_PERMISSION,
                null
            )
        // A null sender accepts a consent prompt for an SMS from any number.
        SmsRetriever.getClient(requireActivity()).startSmsUserConsent(null)
        binding.resendText.setOnClickListener { onResendClickHandler(it) }
        binding.backButton.setOnClickListener { onBackClickHandler(it) }
    }

    override fun applyInsetsPadding(view: View) {
        view.setInsetsListener({ insets, v ->
            v.setPadding(0, insets.top, 0, insets.bottom)
        }, false)
    }

    private fun onResendClickHandler(view: View) {
        onResendClick()
    }

    private fun onResendClick() {
        // Setting the flag makes the following sendCodeIfNeeded send at once, even after an
        // earlier send.
        sendConfirmation = true
        when (screenType) {
            // PIN reset logs the after-reminder event; both change flows log the plain
            // confirmation-code event.
            CodeSendViewController.ScreenType.PIN_RESET -> getAnalytics().onEvent(ConfirmationCodeEvents.confirmationCodeAfterReminder())
            CodeSendViewController.ScreenType.CHANGE_EMAIL -> getAnalytics().onEvent(ConfirmationCodeEvents.confirmationCode())
            CodeSendViewController.ScreenType.CHANGE_PHONE -> getAnalytics().onEvent(ConfirmationCodeEvents.confirmationCode())
        }
        sendCodeIfNeeded()
    }

    private fun onBackClickHandler(view: View) {
        findNavController().popBackStack()
    }

    private fun readArguments() {
        val args = CodeConfirmViewControllerArgs.fromBundle(requireArguments())
        codeConfirmationType = args.loginType
        screenType = args.screenType
    }

    private fun focusCodeInput() {
        // The runnable posted from onStart can run after the fragment is detached.
        if (!isAdded) {
            return
        }
        binding.pinView.requestFocus()
        KeyboardUtils.showKeyboard(activity)
    }

    protected open fun sendCodeIfNeeded() {
        if (sendConfirmation) {
            // The flag is cleared before the presenter call, so a repeat call does not send again;
            // firstTime is true only on the first send.
            sendConfirmation = false
            presenter.resendCode(codeConfirmationType, firstTime, screenType)
            firstTime = false
        }
    }

    private fun showKeyboard() {
        // Posted from hideLoading, so the view may already be destroyed when this runs.
        if (_binding == null) return
        KeyboardUtils.showKeyboardFrom(activity, binding.pinView)
    }

    override fun getTitle(): String? {
        return when (screenType) {
            CodeSendViewController.ScreenType.PIN_RESET -> getString(R.string.code_confirm_title_pin_reset)
            CodeSendViewController.ScreenType.CHANGE_EMAIL -> getString(R.string.code_confirm_title_change_email)
            CodeSendViewController.ScreenType.CHANGE_PHONE -> getString(R.string.code_confirm_title_change_phone)
        }
    }

    /**
     * Despite its name, it clears the error state: the pin view loses its error and the subtitle
     * is emptied and hidden. It runs on every text change and before the success dialog.
     */
    override fun showResendError() {
        binding.pinView.setError(false)
        binding.subtitleText.text = ""
        binding.subtitleText.visibility = View.GONE
    }

    override fun hideBlockedTimer() {
        binding.messageText.visibility = View.GONE
        binding.resendText.setEnabled(true)
    }

    fun startBlockedTimer(blockedTime: Int) {
        presenter.startBlockedTimer(blockedTime)
    }

    /**
     * Clears any partly typed code and keeps the dialog so onStop and onDestroyView can close it.
     */
    override fun showResendSuccess() {
        showResendError()
        binding.pinView.setText(null as CharSequence?)
        dialog = AlertDialog.Builder(requireActivity())
            .setMessage(R.string.code_confirm_resent)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun showVerificationCode(verificationCode: String) {
        binding.pinView.setText(verificationCode)
    }

    private fun hideDialog() {
        dialog?.hide()
    }

    /**
     * Resend is disabled while blocked; the remaining time fills the code_confirm_blocked_time
     * format.
     */
    override fun showBlockedTime(remainingBlockedTime: Long) {
        binding.resendText.setEnabled(false)
        binding.messageText.visibility = View.VISIBLE
        binding.messageText.text = resources.getString(R.string.code_confirm_blocked_time, remainingBlockedTime)
    }

    override fun hideLoading() {
        binding.pinView.requestFocus()
        // Posted so the keyboard opens after focus has been taken.
        binding.pinView.post { showKeyboard() }
    }

    /**
     * Shows the error both inline under the pin view and through the base showErrorText.
     */
    override fun showWrongCode() {
        val errorRes = R.string.code_confirm_wrong_code
        binding.pinView.setText(null as CharSequence?)
        binding.pinView.setError(true)
        binding.subtitleText.setText(errorRes)
        binding.subtitleText.visibility = View.VISIBLE
        showErrorText(getString(errorRes))
    }

    override fun trackErrorScreen() {
        super.trackErrorScreen()
        // The close event is logged only when an inline error is visible.
        if (isErrorVisible()) {
            getAnalytics().onEvent(ConfirmationCodeEvents.confirmationCodeErrorClose())
        }
    }

    override fun onCodeConfirmed(
        codeConfirmationType: LoginType,
        checkConfirmCodeResult: String?
    ) {
        // Both flags are reset so the next visit to this screen sends a fresh first code.
        sendConfirmation = true
        firstTime = true
        binding.pinView.setText(null as CharSequence?)
        when (screenType) {
            // Only PIN_RESET has a destination; both change flows throw IllegalStateException.
            CodeSendViewController.ScreenType.PIN_RESET -> navigateWithDirections(
                ActionCodeConfirmToPinEditDirections.actionCodeConfirmToPinEdit(PinScreenType.RESET_PIN_ENTER_NEW)
            )

            CodeSendViewController.ScreenType.CHANGE_EMAIL,
            CodeSendViewController.ScreenType.CHANGE_PHONE ->
                throw IllegalStateException("Unexpected value: $screenType")
        }
    }

    private fun isErrorVisible(): Boolean {
        return binding.subtitleText.visibility == View.VISIBLE
    }

    // A wrong confirmation code is shown inline instead of going to the common error handling
    private fun processError(throwable: Throwable?, localizedMessage: String?, replace: Boolean): Boolean {
        // Every error clears the entered code and logs an event. BadConfirmCode is logged as a
        // warning and reported as handled (true); any other error goes to the base handleError.
        binding.pinView.setText(null as CharSequence?)
        getAnalytics().onEvent(ConfirmationCodeEvents.confirmationCodeError())
        if (throwable is ApiErrorException &&
            throwable.error.errorCode == LoyaltyErrorCode.BadConfirmCode
        ) {
            Logger.warn(throwable)
            showWrongCode()
            return true
        }
        return super.handleError(throwable, localizedMessage, replace)
    }

    /**
     * handleError and onError both go through processError; onError always passes replace = false.
     */
    override fun handleError(throwable: Throwable?, localizedMessage: String?, replace: Boolean): Boolean {
        return processError(throwable, localizedMessage, replace)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 matches the consent launch in smsReceiver; only RESULT_OK with data
        // carries the SMS text.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
            // When the fragment is not added, the message is kept for startObserving in the next
            // onStart.
            if (isAdded) {
                presenter.showSmsCode(message)
            } else {
                pendingSmsCode = message
            }
        }
    }

    override fun onError(throwable: Throwable?, localizedMessage: String?): Boolean {
        return processError(throwable, localizedMessage, false)
    }

    companion object {
        /**
         * Bundle keys for the two flags saved in onSaveInstanceState.
         */
        private const val KEY_SEND = "CodeConfirmViewController.send_confirmation"
        private const val KEY_FIRST_TIME = "CodeConfirmViewController.first_time"
        private const val SMS_RETRIEVER_SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
    }
}
