/*
 * Runs a four-digit PIN screen whose title, tag, back behaviour and next step depend on a
 * PinScreenType read from its arguments. Typed input goes through submitPin to PinEntryPresenter,
 * which answers through the PinScreenView callbacks here to show errors, lock input, ask for
 * confirmation or navigate. onCreateView must set screenType before onViewCreated and onStart read
 * it. onStart attaches the presenter view, text watcher, click and keyboard listeners, and onStop
 * detaches them in turn. Subclasses override submitPin to send PINs carried in from earlier steps.
 */
package lt.telrimex.aciu.features.pin.edit

import analytics.PinAnalytics
import pinentry.PinEntryPresenter
import pinedit.PinScreenArgs
import pinedit.PinScreenView
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent as KeyboardEventHelper
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener as KeyboardEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar as KeyboardEventRegistration
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import app.net.ApiErrorException
import app.network2.setInsetsListener
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingStep
import success.DestinationNavigation
import app.ui.binding.PinScreenBinding
import app.util2.ActivityUtils
import app.util2.KeyboardUtils
import app.util2.ViewUtils
import lt.telrimex.aciu.features.onboarding.code.setError
import lt.telrimex.aciu.features.pin.setPasswordCircleRadius
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.result.success.SuccessDataHolder
import logging.Logger.AppLogger

open class PinEditController : PinEditFragmentBase(), PinScreenView {

    /**
     * Must be injected before onCreateView runs, because setScreenType is called there.
     */
    @Inject
    lateinit var pinEditPresenter: PinEntryPresenter

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws after that, which is why
     * delayed tasks touching views are removed in onStop.
     */
    private var _binding: PinScreenBinding? = null
    /**
     * Set in onStart; onStop unregisters it with a non-null assertion, so it relies on that order.
     */
    private var keyboardRegistration: KeyboardEventRegistration? = null

    private val binding get() = _binding!!

    protected lateinit var screenType: PinScreenType

    /**
     * Posted with a delay by requestPinFocus, so it may run after the fragment is detached; the
     * activity and isAdded checks skip it then.
     */
    private val showKeyboardTask = Runnable {
        if (activity == null) return@Runnable
        if (isAdded) {
            KeyboardUtils.showKeyboardFrom(activity, binding.pinView)
        }
    }
    private val keyboardListener = KeyboardEventListener { visible: Boolean ->
        pinEditPresenter.onKeyboardVisibilityChanged(visible)
    }

    /**
     * Every edit clears the error state and hides the hint. The PIN is submitted only when the
     * length is exactly 4, so typing "1234" submits on the fourth digit, while clearing to "" only
     * resets the error.
     */
    private val pinTextWatcher: TextWatcher = object : ViewUtils.SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            binding.pinView.setError(false)
            binding.hint.visibility = View.INVISIBLE

            if (s.length == 4) {
                submitPin(s.toString())
            }
        }
    }

    override fun showMessage(message: Int) {
        val msg = resources.getString(message)
        showErrorMessage(msg)
    }

    /**
     * Calls the base class showMessage, not the override above, so progress text is not shown as
     * an inline error.
     */
    override fun showProgress(message: Int) = super.showMessage(message)

    override fun hideAttemptCounter() {
        binding.footerText.visibility = View.GONE
    }

    /**
     * Clears input, then opens the confirm step typed as the forward-flow confirmation.
     */
    override fun navigateToConfirmPin(pin: String) {
        binding.pinView.setText(null)

        val action = PinEditNavDirections.actionPinEditToEditConfirm(
            pin,
            PinScreenType.CREATE_PIN_ENTER_NEW_CONFIRM_FORWARD
        )

        navigateWithDirections(action)
    }

    /**
     * Shows the "PIN saved" success screen, which navigates on to securityCodeScreen.
     */
    override fun navigateToSuccess(pin: String, closeDelaySeconds: Int) {
        val action = PinEditNavDirections.actionPinEditToSuccess(
            SuccessDataHolder(
                R.string.pinSavedHeader,
                true,
                R.string.pinSavedInfo,
                0, true,
                navigation = DestinationNavigation(R.id.securityCodeScreen)
            )
        )

        navigateWithDirections(action)
    }

    /**
     * Clears input and passes the verified old PIN on to the change flow's new-PIN step.
     */
    override fun navigateToNewPin(oldPin: String) {
        binding.pinView.setText(null)
        val action = PinEditNavDirections.actionPinEditToNewPinEdit(
            oldPin,
            PinScreenType.CHANGE_PIN_ENTER_NEW
        )

        navigateWithDirections(action)
    }

    /**
     * Default path sends the single PIN to presenter.submitPin. The callers here ignore the
     * Boolean result.
     */
    protected open fun submitPin(pin: String): Boolean {
        return pinEditPresenter.submitPin(pin)
    }

    /**
     * Not cancelable, so the user must pick yes or no. Either button reports the pin, the choice
     * and the forward flag back to the presenter.
     */
    override fun showConfirmDialog(pin: String, forward: Boolean) {
        val alert = AlertDialog.Builder(requireActivity())
            .setCancelable(false)
            .setTitle(R.string.confirmTitle)
            .setMessage(
                requireActivity().getString(
                    R.string.confirmMessage
                )
            )
            .setPositiveButton(R.string.yesButton) { dialogInterface, _ ->
                dialogInterface.dismiss()
                pinEditPresenter.onPinEntryChanged(pin, true, forward)
            }
            .setNegativeButton(R.string.noButton) { dialogInterface, _ ->
                dialogInterface.dismiss()
                pinEditPresenter.onPinEntryChanged(pin, false, forward)
            }.create()

        alert.show()
    }

    /**
     * Clearing the input fires the text watcher, which resets the error and hides the hint. The
     * error flag and visible hint are therefore set after it. Unlike showErrorMessage, this does
     * not scroll.
     */
    fun showErrorWithText(errorMessage: String?) {
        requestPinFocus()
        clearPinInput()
        binding.pinView.setError(true)
        binding.hint.text = errorMessage
        binding.hint.visibility = View.VISIBLE
        trackMessage(errorMessage)
    }

    override fun showAttemptsLeft(amount: Int) {
        binding.footerText.visibility = View.VISIBLE
        // The plural form is chosen by amount, and amount is also the format argument, so 1 yields
        // the singular string.
        binding.footerText.text =
            resources.getQuantityString(R.plurals.pinAttemptsLeft, amount, amount)
    }

    override fun showGenericError() {
        val errorMessage = getString(R.string.genericError)
        showErrorMessage(errorMessage)
    }

    /**
     * Acts only on the two confirm types; any other screenType does nothing here. For a reset
     * confirmation, the branch is chosen by the features.pin PinScreenType from PinAnalytics, not
     * this package's enum.
     */
    override fun onPinAccepted(pin: String) {
        KeyboardUtils.hideKeyboard(activity)

        if (screenType == PinScreenType.RESET_PIN_ENTER_NEW_CONFIRM) {
            when (PinAnalytics.currentType()) {
                lt.telrimex.aciu.features.pin.PinScreenType.LOGIN -> {
                    // Pops up to and including the login screen before opening the onboarding step
                    // after PinLoginStep, so that step replaces it on the stack.
                    findNavController().popBackStack(R.id.pinLoginScreen, true)
                    val step = OnboardingQueue.nextStep(OnboardingStep.PinLoginStep)
                    navigate(step.screenId, step.createArguments())
                }
                lt.telrimex.aciu.features.pin.PinScreenType.SHOP -> {
                    val action =
                        PinEditNavDirections.actionPinEditToSuccess(
                            SuccessDataHolder(
                                R.string.pinSuccessHeader,
                                true,
                                R.string.pinResetInfo,
                                0, true,
                                navigation = DestinationNavigation(R.id.pinShopFragment)
                            )
                        )

                    navigateWithDirections(action)
                }
                lt.telrimex.aciu.features.pin.PinScreenType.ON_START -> {
                    // Keeps the keyboard hidden while the activity finishes and returns the PIN to
                    // its caller with RESULT_OK.
                    requireActivity().window.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    )
                    hideKeyboard()
                    val intent = Intent()
                    intent.putExtra("PinActivity.pin_key", pin)
                    BaseLoggedInActivity.setShowPin(false)
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }
                lt.telrimex.aciu.features.pin.PinScreenType.CONFIRM -> {
                    val result = Bundle()
                    result.putString("Pin", pin)
                    // Uses the same "PinRequest" and "Pin" keys as navigateToPinRequest, so one
                    // listener on the parent fragment manager gets either result.
                    parentFragmentManager.setFragmentResult("PinRequest", result)
                    findNavController().popBackStack(R.id.walletPinConfirmScreen, true)
                }
                else -> throw IllegalStateException("Unexpected value: " + PinAnalytics.currentType())
            }
        } else if (screenType == PinScreenType.CREATE_PIN_ENTER_NEW_CONFIRM) {
            val action = PinEditNavDirections.actionPinEditToSuccess(
                SuccessDataHolder(
                    R.string.pinSuccessHeader,
                    true,
                    R.string.pinCreatedInfo,
                    0, true,
                    navigation = DestinationNavigation(R.id.securityCodeScreen)
                )
            )

            navigateWithDirections(action)
        }
    }

    /**
     * API errors show their localized message inline and are reported as handled. That message
     * must be non-null for them. Other errors go to the base handling.
     */
    override fun handleError(throwable: Throwable, localizedMessage: String?): Boolean {
        return if (throwable is ApiErrorException) {
            showErrorMessage(localizedMessage!!)
            true
        } else {
            super.handleError(throwable, localizedMessage)
        }
    }

    /**
     * Setting "" fires the text watcher with length 0, which clears the error state but submits
     * nothing.
     */
    override fun clearPinInput() {
        binding.pinView.setText("")
    }

    override fun applyWindowSettings() {
        ActivityUtils.setupWindow(requireActivity())
    }

    /**
     * A when expression over the enum with no else, so a new PinScreenType constant fails to
     * compile until it is mapped here.
     */
    override val screenName: String get() {
        return when (screenType) {
            PinScreenType.CHANGE_PIN_ENTER_CURRENT -> resources.getString(R.string.changeCurrentPinTag)
            PinScreenType.CHANGE_PIN_ENTER_NEW_CONFIRM,
            PinScreenType.CHANGE_PIN_ENTER_NEW -> resources.getString(R.string.changeNewPinTag)

            PinScreenType.CREATE_PIN_ENTER_NEW_CONFIRM,
            PinScreenType.RESET_PIN_ENTER_NEW_CONFIRM,
            PinScreenType.CREATE_PIN_ENTER_NEW,
            PinScreenType.RESET_PIN_ENTER_NEW -> resources.getString(R.string.createPinTag)
            PinScreenType.CREATE_PIN_ENTER_NEW_FORWARD,
            PinScreenType.CREATE_PIN_ENTER_NEW_CONFIRM_FORWARD -> resources.getString(
                R.string.forwardPinTag
            )

        }
    }

    override fun hideKeyboard() {
        AppLogger.debug("hideKeyboard")
        KeyboardUtils.hideKeyboard(activity)
    }

    /**
     * Focus is taken at once, but the keyboard opens after 100 ms through showKeyboardTask; onStop
     * removes any still-pending task.
     */
    override fun requestPinFocus() {
        binding.pinView.requestFocus()
        binding.pinView.postDelayed(showKeyboardTask, 100)
    }

    override fun showErrorMessage(errorMessage: String) {
        // Clearing text triggers the watcher, which resets the error and hides the hint. The error
        // and visible hint must therefore be set after this line. The scroll brings the hint into
        // view.
        binding.pinView.setText(null)
        binding.pinView.setError(true)
        binding.hint.visibility = View.VISIBLE
        binding.hint.text = errorMessage
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
        trackMessage(errorMessage)
        requestPinFocus()
    }

    override fun showError(error: Int) {
        showErrorWithText(resources.getString(error))
    }

    /**
     * Maps the entry step to its confirm step, so CREATE_PIN_ENTER_NEW goes to
     * CREATE_PIN_ENTER_NEW_CONFIRM and RESET_PIN_ENTER_NEW to RESET_PIN_ENTER_NEW_CONFIRM. Calling
     * it from any other type throws.
     */
    override fun navigateToEditConfirm(pin: String) {
        binding.pinView.setText(null)
        val type: PinScreenType = when (screenType) {
            PinScreenType.CREATE_PIN_ENTER_NEW -> PinScreenType.CREATE_PIN_ENTER_NEW_CONFIRM
            PinScreenType.RESET_PIN_ENTER_NEW -> PinScreenType.RESET_PIN_ENTER_NEW_CONFIRM
            else -> throw IllegalStateException()
        }
        val action = PinEditNavDirections.actionPinEditToEditConfirm(pin, type)
        navigateWithDirections(action)
    }

    /**
     * Returns the PIN to whoever listens for "PinRequest", then pops the wallet PIN edit screen,
     * including itself.
     */
    override fun navigateToPinRequest(pin: String) {
        val result = Bundle()
        result.putString("Pin", pin)
        parentFragmentManager.setFragmentResult("PinRequest", result)
        findNavController().popBackStack(R.id.walletPinEditScreen, true)
    }

    /**
     * Only clears the hint text; its visibility and the field's error state stay as they are.
     */
    override fun clearErrorMessage() {
        binding.hint.text = null
    }

    override fun applyInsetsPadding(view: View) {
        // Pads top and bottom by the system insets, with zero side padding.
        view.setInsetsListener(
            { insets, target -> target.setPadding(0, insets.top, 0, insets.bottom) },
            false
        )
    }

    override fun setActionButtonVisible(visible: Boolean) {
        if (visible) {
            binding.buttonRow.visibility = View.VISIBLE
        } else {
            // GONE also removes the row from layout, unlike INVISIBLE.
            binding.buttonRow.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PinScreenBinding.inflate(inflater, container, false)


        // screenType must be set here, since onViewCreated, onStart and screenName all read it.
        screenType = PinScreenArgs.fromBundle(requireArguments()).type
        pinEditPresenter.setScreenType(screenType)

        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before checkLockStatus, so the presenter has a view while it checks
        // the lock state.
        pinEditPresenter.view = this
        pinEditPresenter.checkLockStatus(this, KeyboardEventHelper.isKeyboardVisible(requireActivity()))
        binding.pinView.addTextChangedListener(pinTextWatcher)
        binding.pinView.setOnClickListener {
            AppLogger.debug("on pin click")
            binding.pinView.clearFocus()
            binding.pinView.requestFocus()
            KeyboardUtils.showKeyboardFrom(activity, binding.pinView)
        }
        // The registration is kept so onStop can unregister this listener.
        keyboardRegistration = KeyboardEventHelper.registerEventListener(activity, keyboardListener)
        requestPinFocus()
        // Hides the bottom navigation of an enclosing HomeController while this screen is started;
        // onStop shows it again.
        setHomeNavVisible(false)
    }

    override fun onStop() {
        super.onStop()
        binding.pinView.removeTextChangedListener(pinTextWatcher)
        // The keyboard is left up when leaving the current-PIN step, and hidden for every other
        // type.
        if (screenType != PinScreenType.CHANGE_PIN_ENTER_CURRENT) {
            KeyboardUtils.hideKeyboardFrom(activity, binding.pinView)
        }
        binding.pinView.removeCallbacks(showKeyboardTask)
        binding.pinView.setOnClickListener(null)
        // Detaches the presenter view after cleanup, so later presenter callbacks do not reach
        // this stopped screen.
        keyboardRegistration!!.unregister()
        pinEditPresenter.view = null
        setHomeNavVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subclasses call this first and read their own arguments afterwards. The when below
        // covers every PinScreenType.
        super.onViewCreated(view, savedInstanceState)
        when (screenType) {
            PinScreenType.CHANGE_PIN_ENTER_CURRENT -> {
                binding.logo.visibility = View.GONE; binding.titleText.setText(R.string.currentPinTitle)
            }
            PinScreenType.CHANGE_PIN_ENTER_NEW_CONFIRM, PinScreenType.CREATE_PIN_ENTER_NEW_CONFIRM, PinScreenType.RESET_PIN_ENTER_NEW_CONFIRM, PinScreenType.CHANGE_PIN_ENTER_NEW -> {
                binding.logo.visibility = View.VISIBLE; binding.titleText.setText(R.string.newPinTitle)
            }
            PinScreenType.CREATE_PIN_ENTER_NEW_FORWARD, PinScreenType.CREATE_PIN_ENTER_NEW_CONFIRM_FORWARD, PinScreenType.CREATE_PIN_ENTER_NEW, PinScreenType.RESET_PIN_ENTER_NEW -> {
                binding.logo.visibility = View.VISIBLE; binding.titleText.setText(R.string.createPinTitle)
            }
            else -> {}
        }

        binding.pinView.setPasswordHidden(true)
        // Digits are drawn as hidden circles of 4 dp, converted to pixels for this activity.
        binding.pinView.setPasswordCircleRadius(ViewUtils.dpToPx(requireActivity(), 4))
        binding.backButton.setOnClickListener {
            // Only the first step of the change, create and reset flows hides the keyboard before
            // popping one entry.
            if (screenType == PinScreenType.CHANGE_PIN_ENTER_CURRENT || screenType == PinScreenType.CREATE_PIN_ENTER_NEW || screenType == PinScreenType.RESET_PIN_ENTER_NEW) {
                KeyboardUtils.hideKeyboard(activity)
            }
            findNavController().popBackStack()
        }
        // The button row starts biometric authentication through the presenter.
        binding.buttonRow.setOnClickListener { pinEditPresenter.authenticateWithBiometric(this) }
    }

    /**
     * Goes through the overridable submitPin, so subclass routing applies to PINs supplied by the
     * presenter too.
     */
    override fun onPinEntered(pin: String) {
        submitPin(pin)
    }

    /**
     * Disables PIN entry and the biometric row, dims the row to 20% opacity, and shows the locked
     * message formatted with text.
     */
    override fun lockInput(text: String) {
        binding.pinView.isEnabled = false
        binding.buttonRow.isEnabled = false
        binding.buttonRow.alpha = 0.2f
        binding.footerText.visibility = View.VISIBLE
        binding.footerText.text =
            resources.getString(R.string.lockedMessage, text)
    }

    /**
     * Carries both the old PIN and the first entry of the new PIN to the change-confirmation step.
     */
    override fun navigateToNewPinConfirm(oldPin: String, pin: String) {
        binding.pinView.setText(null)
        val action = PinEditToNewPinConfirmDirections.actionPinEditToNewPinConfirm(
            oldPin,
            pin,
            PinScreenType.CHANGE_PIN_ENTER_NEW_CONFIRM
        )
        navigateWithDirections(
            action
        )
    }

    /**
     * Restores enabling and full opacity; the footer text set by lockInput stays as it is.
     */
    override fun unlockInput() {
        binding.pinView.isEnabled = true
        binding.buttonRow.isEnabled = true
        binding.buttonRow.alpha = 1f
    }

    private fun setHomeNavVisible(show: Boolean) {
        // Does nothing when findHomeController returns null.
        val controller: HomeController? = findHomeController(this)
        controller?.setBottomNavVisible(show)
    }
}
