/*
 * Runs a PIN entry screen that inflates one of two layouts, chosen by the screen type in the
 * fragment arguments, and passes entered PINs to the injected presenter. onCreateView reads the
 * arguments and wraps the chosen binding in PinViews, and onViewCreated sets the titles, the
 * payment amount and the input styling. onStart connects the presenter, the text watcher, the
 * keyboard listener and the throttled reset clicks, and onStop removes them in turn. The presenter
 * calls back through the PinView2 methods to show errors, attempts, blocking, loading and dialogs,
 * or to finish the activity with result extras. viewHolder is set only between onCreateView and
 * onDestroyView, and every !! access depends on that window.
 */
package lt.telrimex.aciu.features.pin

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chaos.view.PinView
import app.ui.binding.PinEntryBinding as PinCodeBinding
import app.ui.binding.PinPaymentBinding as ScrollFormBinding
import app.analytics.PinWindowEvents
import logging.Logger.AppLogger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.shop.v2.ShopTransactionDomain
import analytics.PinAnalytics
import pin.PinScreenArgs
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import app.progress.dialog.ProgressDialogFragment
import app.network2.MoneyFormatter
import app.network2.requestFocusAndShowKeyboard
import app.network2.setInsetsListener
import app.network2.setLightStatusBar
import app.util2.ActivityUtils
import app.util2.DisposableUtil
import app.util2.KeyboardUtils
import app.util2.ViewUtils
import lt.telrimex.aciu.features.onboarding.code.setError
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

open class PinControllerV2 : PinFragmentBase(), PinView2, PinInput.PinViewCallbacks {

    /**
     * setPinScreenType is called on it in onCreateView before anything else; its view is set in
     * onStart and cleared in onStop.
     */
    @Inject
    lateinit var presenter: PinPresenter2

    /**
     * Set in onCreateView and cleared in onDestroyView; each viewHolder!! below throws if reached
     * outside that window.
     */
    private var viewHolder: PinViews? = null
    /**
     * Assigned from the arguments in onCreateView; onViewCreated, submitPin and screenName read
     * it, so none of them may run earlier.
     */
    private lateinit var pinScreenType: PinScreenType
    /**
     * Used only for SHOP. onViewCreated and submitPin dereference it and shopReference with !!, so
     * SHOP arguments must carry both.
     */
    private var shopTransactionDomain: ShopTransactionDomain? = null
    private var shopReference: String? = null

    /**
     * Lateinit, assigned in each onStart and unregistered in onStop, so onStop relies on onStart
     * having run first.
     */
    private lateinit var unregistrarKeyboardEvent: Unregistrar
    /**
     * Holds the reset-text click subscription, which onStop disposes.
     */
    private var debounceSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Only the biometric confirmation dialog is stored here; dismissDialog clears it.
     */
    private var dialog: Dialog? = null
    /**
     * At most one loading dialog is tracked; showLoading dismisses the previous one before it
     * replaces the reference.
     */
    private var loadingDialog: ProgressDialogFragment? = null

    /**
     * Registered in onStart, it only forwards each visibility change to the presenter.
     */
    private val keyboardListener: KeyboardVisibilityEventListener = object : KeyboardVisibilityEventListener {
        override fun onVisibilityChanged(isOpen: Boolean) {
            presenter.onKeyboardVisibilityChanged(isOpen)
        }
    }

    // Retries opening the keyboard if it did not appear after the first request
    private val showKeyboardRunnable = Runnable {
        // showKeyboard posts this runnable with a 700 ms delay, so the fragment may have been
        // detached by the time it runs; it also does nothing if the keyboard did appear.
        if (!isAdded) {
            return@Runnable
        }
        if (!KeyboardVisibilityEvent.isKeyboardVisible(requireActivity())) {
            AppLogger.warn("Keyboard is not visible, try to open again")
            viewHolder!!.getPinInput().requestFocus()
            KeyboardUtils.showKeyboard(this.activity)
        }
    }

    /**
     * Any edit clears the error state, and the text reaching four characters submits it, e.g.
     * typing 1, 2, 3, 4 submits "1234" on the fourth call.
     */
    private val pinTextWatcher: TextWatcher = object : ViewUtils.SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            viewHolder!!.getPinInput().setError(false)
            hideErrorText()

            // Only a length of exactly 4 submits; clearPinInput's empty text passes through this
            // watcher with length 0, which clears the error state without submitting.
            if (s.length == 4) {
                submitPin(s.toString())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // requireArguments throws if the fragment was created without a Bundle.
        val args = PinScreenArgs.fromBundle(requireArguments())
        pinScreenType = args.type
        shopTransactionDomain = args.shopTransactionDomain
        shopReference = args.shopReference
        presenter.setPinScreenType(pinScreenType)

        // LOGIN, ON_START and CONFIRM share the compact binding. Only the SHOP binding supplies
        // the button container, amount and caption, so those getters return null for the other
        // types.
        viewHolder = when (pinScreenType) {
            PinScreenType.LOGIN,
            PinScreenType.ON_START,
            PinScreenType.CONFIRM -> PinViews(
                binding = PinCodeBinding.inflate(
                    inflater,
                    container,
                    false
                )
            )

            PinScreenType.SHOP -> PinViews(
                binding = ScrollFormBinding.inflate(
                    inflater,
                    container,
                    false
                )
            )
        }

        return viewHolder!!.getRoot3()
    }

    override fun onDestroyView() {
        viewHolder = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Attached before the presenter calls below, so views it triggers straight away reach this
        // fragment.
        presenter.view = this
        presenter.checkShopTransactionPin(System.currentTimeMillis())
        viewHolder!!.getPinInput().requestFocus()
        // Cleared before the watcher is added, so this reset does not run the watcher's
        // error-clearing.
        viewHolder!!.getPinInput().setText(null)

        viewHolder!!.getPinInput().addTextChangedListener(pinTextWatcher)

        // Clearing focus first lets showKeyboard request focus again and schedule the visibility
        // retry.
        viewHolder!!.getPinInput().setOnClickListener { view ->
            AppLogger.debug("on pin click")
            viewHolder!!.getPinInput().clearFocus()
            showKeyboard()
        }

        unregistrarKeyboardEvent =
            KeyboardVisibilityEvent.registerEventListener(this.activity, keyboardListener)

        // Passes the current keyboard visibility as a starting value; the listener registered
        // above delivers later changes.
        presenter.onTransactionFragmentReady(
            shopTransactionDomain, this,
            KeyboardVisibilityEvent.isKeyboardVisible(requireActivity())
        )

        // throttleFirst lets through the first click in each 500 ms window, e.g. clicks at 0, 200
        // and 600 ms give events at 0 and 600 only.
        debounceSubscription = viewHolder!!.getResetText().clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tracker.onEvent(PinWindowEvents.pinReminder())
                presenter.onResetClick()
            }

        tracker.onEvent(PinWindowEvents.pinWindow())

        // Only a SHOP screen with a visible amount container turns the light status bar off;
        // onStop turns it back on for every type.
        if (pinScreenType == PinScreenType.SHOP) {
            val container = viewHolder!!.getButtonContainer()
            if (container != null && container.visibility == View.VISIBLE) {
                (requireActivity() as AppCompatActivity).setLightStatusBar(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        unregistrarKeyboardEvent.unregister()

        viewHolder!!.getPinInput().removeTextChangedListener(pinTextWatcher)
        viewHolder!!.getPinInput().setOnClickListener(null)

        // Drops a pending keyboard retry so it cannot run after the screen stops.
        viewHolder!!.getPinInput().removeCallbacks(showKeyboardRunnable)
        DisposableUtil.disposeSafely(debounceSubscription)
        dismissDialog()
        // Detaching here stops presenter callbacks from reaching views that onDestroyView later
        // releases.
        presenter.view = null
        (requireActivity() as AppCompatActivity).setLightStatusBar(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the texts for each type; SHOP splits on whether there is anything to pay.
        when (pinScreenType) {
            PinScreenType.LOGIN, PinScreenType.CONFIRM -> {
                viewHolder!!.getTitleText().setText(R.string.pinEnterTitle)
            }

            PinScreenType.ON_START -> {
                viewHolder!!.getBackButton().visibility = View.GONE
                viewHolder!!.getTitleText().setText(R.string.pinEnterTitle)
            }

            // A paymentSum of 0 hides the amount container, removes the title padding and uses the
            // no-payment back tint; any other sum shows the formatted amount with 30 dp of top
            // padding.
            PinScreenType.SHOP -> if (shopTransactionDomain!!.paymentSum == 0) {
                viewHolder!!.getTitleText().setText(R.string.shopPinTitleNoPayment)
                viewHolder!!.getTitleText().setPadding(0, 0, 0, 0)
                viewHolder!!.getButtonContainer()!!.visibility = View.GONE
                viewHolder!!.getBackButton().setColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.backTintNoPayment
                    ), PorterDuff.Mode.MULTIPLY
                )
            } else {
                viewHolder!!.getTitleText().setText(R.string.shopPinTitlePayment)
                viewHolder!!.getTitleText().setPadding(
                    0, ViewUtils.dpToPx(
                        this.requireContext(),
                        30
                    ), 0, 0
                )
                viewHolder!!.getButtonContainer()!!.visibility = View.VISIBLE
                // The formatter returns a title and subtitle, shown in the amount and caption
                // views.
                val moneyDto = MoneyFormatter.format(shopTransactionDomain!!.paymentSum)
                viewHolder!!.getSecondaryText()!!.setText(moneyDto.title)
                viewHolder!!.getSubtitleText()!!.setText(moneyDto.subtitle)
                viewHolder!!.getBackButton().setColorFilter(
                    ContextCompat.getColor(
                        this.requireContext(),
                        R.color.backTintPayment
                    ), PorterDuff.Mode.MULTIPLY
                )
            }
        }

        // The keyboard is hidden before the back press so it does not stay open over the previous
        // screen.
        viewHolder!!.getBackButton().setOnClickListener { view1 ->
            KeyboardUtils.hideKeyboard(activity)
            requireActivity().onBackPressed()
        }

        // Digits are masked as circles with a 4 dp radius.
        viewHolder!!.getPinInput().setPasswordHidden(true)
        viewHolder!!.getPinInput()
            .setPasswordCircleRadius(ViewUtils.dpToPx(requireActivity(), 4))
        viewHolder!!.getPinInput().setText(null)

        // The presenter runs the biometric flow using this fragment.
        viewHolder!!.getFingerprintIcon().setOnClickListener { view1 ->
            presenter.authenticateBiometricFlow(this)
        }
    }

    /**
     * The PinInput callback and the text watcher both end up in submitPin.
     */
    override fun onPinEntered(pin: String) {
        submitPin(pin)
    }

    /**
     * Non-shop types go to presenter.onPinEntered; SHOP starts a payment with the current time,
     * the transaction domain and the reference, both of which must be non-null.
     */
    protected fun submitPin(pin: String) {
        when (pinScreenType) {
            PinScreenType.LOGIN, PinScreenType.CONFIRM, PinScreenType.ON_START -> {
                AppLogger.debug("check pin")
                presenter.onPinEntered(pin)
            }

            PinScreenType.SHOP -> {
                AppLogger.debug("start payment")
                presenter.runTransactionPin(
                    pin, System.currentTimeMillis(),
                    shopTransactionDomain!!, shopReference!!
                )
            }
        }
    }

    override fun clearPinInput() {
        viewHolder!!.getPinInput().setText("")
    }

    override fun setBottomVisibility(visibility: Int) {
        viewHolder!!.getFingerprintIcon().visibility = visibility
    }

    /**
     * Each screen type maps to its own string resource.
     */
    override val screenName: String get() {
        return when (pinScreenType) {
            PinScreenType.CONFIRM ->
                getString(
                    R.string.pinTitleConfirm
                )

            PinScreenType.ON_START ->
                getString(
                    R.string.pinTitleOnStart
                )

            PinScreenType.LOGIN ->
                getString(
                    R.string.pinTitleLogin
                )

            PinScreenType.SHOP ->
                getString(
                    R.string.pinTitleShop
                )
        }
    }

    /**
     * Nothing is shown when there is no activity or it is finishing; otherwise any earlier loading
     * dialog is dismissed first, so only one is on screen.
     */
    override fun showLoading(resId: Int) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        if (loadingDialog != null) {
            loadingDialog!!.dismissAllowingStateLoss()
        }

        loadingDialog = ProgressDialogFragment.newInstance(resId, 18)
        loadingDialog!!.show(
            (activity as AppCompatActivity?)!!.supportFragmentManager,
            ProgressDialogFragment::class.java.simpleName
        )
    }

    override fun dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismissAllowingStateLoss()
            loadingDialog = null
        }
    }

    override fun showErrorResource(error: Int) {
        val string = resources.getString(error)
        showError(string)
    }

    /**
     * Finishes without setting a result, after resetting the app-start sync flag as the other
     * exits also do.
     */
    override fun close() {
        hideKeyboard()
        BaseLoggedInActivity.setSkipAppStartSync(false)
        requireActivity().finish()
    }

    /**
     * Finishes with RESULT_OK, returning the PIN and the auto-payment flag as extras for the
     * caller.
     */
    override fun returnToShop(pin: String?, autoPayment: Boolean) {
        AppLogger.debug("return to shop")
        requireActivity().window.setSoftInputMode(18)
        hideKeyboard()
        val intent = Intent()
        intent.putExtra("PinActivity.pin_key", pin)
        intent.putExtra("auto_payment", autoPayment)
        BaseLoggedInActivity.setSkipAppStartSync(false)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Same exit as returnToShop but without the auto_payment extra.
     */
    override fun closePinScreen(pin: String) {
        AppLogger.debug("close pin screen")
        requireActivity().window.setSoftInputMode(18)
        hideKeyboard()
        val intent = Intent()
        intent.putExtra("PinActivity.pin_key", pin)
        BaseLoggedInActivity.setSkipAppStartSync(false)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * The order matters: clearPinInput fires the watcher, which clears the error state, so the
     * error flag and text are set only after clearing. The toast shows the same message.
     */
    override fun showError(errorMessage: String) {
        showKeyboard()
        clearPinInput()
        viewHolder!!.getPinInput().setError(true)
        viewHolder!!.getPinErrorText().setText(errorMessage)
        viewHolder!!.getPinErrorText().setVisibility(View.VISIBLE)

        showErrorToast(errorMessage)
    }

    override fun resetWindowState() {
        ActivityUtils.resetWindow(this.requireActivity())
    }

    override fun hideHintText() {
        viewHolder!!.getBlockErrorText().setVisibility(View.GONE)
    }

    private fun hideErrorText() {
        viewHolder!!.getPinErrorText().setVisibility(View.GONE)
    }

    override fun clearError() {
        viewHolder!!.getPinErrorText().setText(null)
    }

    /**
     * Shows the message like showError but leaves the input and keyboard untouched.
     */
    override fun showErrorMessage(message: Int) {
        viewHolder!!.getPinErrorText().setText(message)
        viewHolder!!.getPinErrorText().setVisibility(View.VISIBLE)

        showErrorToast(getString(message))
    }

    /**
     * Requests focus and the keyboard now, then checks again after 700 ms through
     * showKeyboardRunnable.
     */
    override fun showKeyboard() {
        AppLogger.debug("showKeyboard")

        viewHolder!!.getPinInput().requestFocusAndShowKeyboard()
        viewHolder!!.getPinInput().postDelayed(showKeyboardRunnable, 700)
    }

    override fun hideKeyboard() {
        AppLogger.debug("hideKeyboard")
        KeyboardUtils.hideKeyboard(this.activity)
    }

    /**
     * The plural resource picks its form by amount and inserts it, e.g. 1 and 3 may get different
     * wording.
     */
    override fun showAttemptsLeft(amount: Int) {
        viewHolder!!.getBlockErrorText().setVisibility(View.VISIBLE)
        viewHolder!!.getBlockErrorText().setText(
            getResources()
                .getQuantityString(R.plurals.pinAttemptsLeft, amount, amount)
        )
    }

    /**
     * Disables input and dims the fingerprint icon to alpha 0.2; enableInput undoes both.
     */
    override fun showBlocked(text: String) {
        viewHolder!!.getPinInput().setEnabled(false)
        viewHolder!!.getFingerprintIcon().setEnabled(false)
        viewHolder!!.getFingerprintIcon().setAlpha(0.2f)

        viewHolder!!.getBlockErrorText().setVisibility(View.VISIBLE)
        viewHolder!!.getBlockErrorText().setText(resources.getString(R.string.pinBlockedMessage, text))
    }

    /**
     * Hides the keyboard and records the reset event before navigating with the email and phone.
     */
    override fun navigateToPinReset(email: String?, phone: String?) {
        requireActivity().window
            .setSoftInputMode(18)
        hideKeyboard()
        PinAnalytics.trackPinReset(pinScreenType)
        val actionPinToReset =
            PinToResetDirections.pinToReset(
                email, phone
            )

        navigateWithDirections(actionPinToReset)
    }

    /**
     * The dialog cannot be cancelled, so one of the two buttons must be chosen; each dismisses it
     * and reports the choice with the same PIN.
     */
    override fun showConfirmPinDialog(pin: String) {
        dialog =
            AlertDialog.Builder(
                requireContext()
            ).setCancelable(false).setTitle(R.string.biometricDialogTitle)
                .setMessage(requireActivity().getString(R.string.biometricDialogMessage))
                .setPositiveButton(
                    R.string.dialogPositive,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dismissDialog()
                            presenter.onBiometricEnabledChanged(pin, true)
                        }
                    }
                ).setNegativeButton(
                    R.string.dialogNegative,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dismissDialog()
                            presenter.onBiometricEnabledChanged(pin, false)
                        }
                    }
                ).create()
        dialog!!.show()
    }

    /**
     * Used by both dialog buttons and by onStop; the reference is cleared only when the dialog was
     * showing.
     */
    private fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    override fun enableInput() {
        viewHolder!!.getPinInput().setEnabled(true)
        viewHolder!!.getFingerprintIcon().setEnabled(true)
        viewHolder!!.getFingerprintIcon().setAlpha(1.0f)
    }

    /**
     * Gives both bindings one set of getters. With the compact binding, the container, amount and
     * caption fields stay null. pinErrorText holds the input PinView returned by getPinInput,
     * while pinErrorTextView backs getPinErrorText.
     */
    class PinViews {
        private lateinit var pinErrorText: PinView
        private lateinit var blockErrorText: TextView
        private lateinit var fingerprintIcon: ImageView
        private lateinit var titleText: TextView
        private lateinit var backButton: ImageButton
        private lateinit var pinErrorTextView: TextView
        private var buttonContainer: View? = null
        private var secondaryText: TextView? = null
        private var subtitleText: TextView? = null
        private lateinit var resetText: TextView
        private lateinit var root: View

        constructor(binding: PinCodeBinding) {
            pinErrorText = binding.inputPin
            pinErrorTextView = binding.textViewPinError
            blockErrorText = binding.textViewBlockError
            fingerprintIcon = binding.activityPinFingerprint
            titleText = binding.activityPinTitle
            backButton = binding.backButton
            resetText = binding.activityPinReset
            root = binding.root
        }

        constructor(binding: ScrollFormBinding) {
            pinErrorText = binding.inputPin
            pinErrorTextView = binding.textViewPinError
            blockErrorText = binding.textViewBlockError
            fingerprintIcon = binding.activityPinFingerprint
            titleText = binding.activityPinTitle
            backButton = binding.backButton
            buttonContainer = binding.containerLayout
            secondaryText = binding.amountText
            subtitleText = binding.captionText
            resetText = binding.activityPinReset
            root = binding.root
        }

        fun getSubtitleText(): TextView? {
            return subtitleText
        }

        fun getButtonContainer(): View? {
            return buttonContainer
        }

        fun getSecondaryText(): TextView? {
            return secondaryText
        }

        fun getBackButton(): ImageButton {
            return backButton
        }

        fun getPinErrorText(): TextView {
            return pinErrorTextView
        }

        fun getFingerprintIcon(): ImageView {
            return fingerprintIcon
        }

        fun getBlockErrorText(): TextView {
            return blockErrorText
        }

        fun getResetText(): TextView {
            return resetText
        }

        fun getTitleText(): TextView {
            return titleText
        }

        fun getPinInput(): PinView {
            return pinErrorText
        }

        fun getRoot3(): View {
            return root
        }
    }

    /**
     * Without a visible amount container the root takes both insets as padding. With one, the top
     * inset goes to the title, the back button margin and the container, and the root keeps only
     * the bottom inset.
     */
    override fun applyInsetsPadding(view: View) {
        view.setInsetsListener({ insets, v ->
            if (viewHolder!!.getButtonContainer() == null || viewHolder!!.getButtonContainer()!!
                    .visibility != View.VISIBLE
            ) {
                v.setPadding(0, insets.top, 0, insets.bottom)
            } else {
                viewHolder!!.getTitleText().setPadding(0, insets.top, 0, 0)

                val buttonLP =
                    viewHolder!!.getBackButton().layoutParams as ConstraintLayout.LayoutParams
                buttonLP.topMargin = insets.top
                viewHolder!!.getBackButton().setLayoutParams(buttonLP)

                viewHolder!!.getButtonContainer()!!.setPadding(0, insets.top, 0, 0)

                v.setPadding(0, 0, 0, insets.bottom)
            }
        }, false)
    }
}
