/*
 * Lets the user choose whether a confirmation code goes to their email or their phone, then opens
 * the code-confirm screen with that choice. The email, phone number and screen type come from
 * navigation arguments in onCreateView. onViewCreated turns each non-empty contact into a styled
 * two-line radio option and hides the empty ones. The send button maps the checked option to a
 * LoginType and navigates onward with the screen type. The underlined help text asks
 * HelpPhonePresenter to call support, which calls back into openDialer; the presenter holds this
 * view only between onStart and onStop.
 */
package lt.telrimex.aciu.features.password.code

import app.analytics.ConfirmationCodeReminderEvents
import app.analytics.PinReminderSendCodeEvents
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.confirmation.CodeConfirmViewControllerArgs
import app.ui.binding.RadioChoiceBinding
import app.network2.setInsetsListener
import fonts.AppFonts
import app.help.HelpPhonePresenter
import app.help.HelpPhoneView
import javax.inject.Inject
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.common.ui.main.CustomTypefaceSpan
import lt.telrimex.aciu.model.LoginType
import app.util2.IntentLauncher
import app.util2.SpanUtils

class CodeSendViewController : CodeSendBaseFragment(), HelpPhoneView {
    @Inject
    lateinit var presenter: HelpPhonePresenter

    /**
     * Null or empty hides the phone option; otherwise its value is shown bold under the label.
     */
    private var phone: String? = null
    private var email: String? = null
    private var _binding: RadioChoiceBinding? = null
    /**
     * Set in onCreateView; getTitle and openConfirm read it, so they must not run before the view
     * is created.
     */
    private lateinit var screenType: ScreenType
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding: RadioChoiceBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base class's returned view is ignored; this screen's root comes from its own
        // binding.
        super.onCreateView(inflater, container, savedInstanceState)
        getAnalytics().onEvent(PinReminderSendCodeEvents.pinReminderSendCode())
        _binding = RadioChoiceBinding.inflate(inflater, container, false)
        val args = CodeSendViewControllerArgs.fromBundle(requireArguments())
        email = args.email
        phone = args.phoneNo
        screenType = args.type
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fontTypefaceBold = AppFonts.getProximaNovaBold()
        val typefaceSpanBold = CustomTypefaceSpan("", fontTypefaceBold)
        val fontTypeface = AppFonts.getProximaNovaRegular()
        val typefaceSpan = CustomTypefaceSpan("", fontTypeface)
        // The true flag makes both sizes dp: 13 for the label line, 16 for the value line.
        val tagSpanSize = AbsoluteSizeSpan(13, true)
        val valueSpanSize = AbsoluteSizeSpan(16, true)
        // Email takes precedence: when present its option starts checked, otherwise the phone
        // option is checked instead.
        if (!email.isNullOrEmpty()) {
            binding.optionOne.isChecked = true
            binding.optionOne.visibility = View.VISIBLE
            val result = SpannableStringBuilder()
            val utils = SpanUtils
            // The label ends with a newline, so the bold value appended next appears on a second
            // line.
            utils.appendSpans(
                result,
                "${resources.getString(R.string.code_send_email_label)}\n",
                typefaceSpan,
                tagSpanSize,
                createColorSpan(R.color.label_text),
                18
            )

            utils.appendSpans(
                result,
                email.orEmpty(),
                typefaceSpanBold,
                valueSpanSize,
                createColorSpan(R.color.value_text),
                18
            )

            binding.optionOne.text = result
        } else {
            // If the phone is also empty, both options end up hidden and the send button resolves
            // to PHONE, because optionOne is unchecked.
            binding.optionOne.visibility = View.GONE
            binding.optionTwo.isChecked = true
        }
        if (!phone.isNullOrEmpty()) {
            binding.optionTwo.visibility = View.VISIBLE
            val result = SpannableStringBuilder()
            val utils = SpanUtils
            utils.appendSpans(
                result,
                "${resources.getString(R.string.code_send_phone_label)}\n",
                typefaceSpan,
                tagSpanSize,
                createColorSpan(R.color.label_text),
                18
            )

            utils.appendSpans(
                result,
                phone.orEmpty(),
                typefaceSpanBold,
                valueSpanSize,
                createColorSpan(R.color.value_text),
                18
            )
            binding.optionTwo.text = result
        } else {
            binding.optionTwo.visibility = View.GONE
        }
        binding.confirmButton.setOnClickListener { onSendClick(it) }
        val supportTextView = binding.titleText
        // OR keeps the existing paint flags and adds underlining.
        supportTextView.paintFlags = supportTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The help number is substituted into the code_send_help format string.
        supportTextView.text = requireActivity().getString(R.string.code_send_help, getContactText())
        supportTextView.setOnClickListener { onCallClick(it) }
        binding.closeButton.setOnClickListener { onBackClick(it) }
    }

    override fun onStart() {
        super.onStart()
        // Attached only while started, so the presenter never calls openDialer on a stopped
        // screen.
        presenter.view = this
        getAnalytics().onEvent(ConfirmationCodeReminderEvents.confirmationCodeReminder())
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null
    }

    /**
     * Only top and bottom insets become padding; horizontal padding is forced to 0.
     */
    override fun applyInsetsPadding(view: View) {
        view.setInsetsListener({ insets, v ->
            v.setPadding(0, insets.top, 0, insets.bottom)
        }, false)
    }

    private fun getContactText() = getString(R.string.help_phone_number)

    /**
     * The same isChecked test drives both the analytics event and the LoginType: optionOne checked
     * gives EMAIL, anything else gives PHONE.
     */
    private fun onSendClick(view: View) {
        getAnalytics().onEvent(
            if (binding.optionOne.isChecked)
                PinReminderSendCodeEvents.pinReminderSendCodeEmail()
            else
                PinReminderSendCodeEvents.pinReminderSendCodePhone()
        )
        openConfirm(if (binding.optionOne.isChecked) LoginType.EMAIL else LoginType.PHONE)
    }

    fun openConfirm(loginType: LoginType) {
        // screenType is forwarded so the confirm screen can choose its title and its next
        // destination.
        val argument = CodeConfirmViewControllerArgs.Builder(loginType, screenType).build()
        navigate(R.id.action_codeSend_to_codeConfirm, argument.toBundle())
    }

    override fun getTitle(): String = when (screenType) {
        ScreenType.PIN_RESET -> getString(R.string.code_send_title_pin_reset)
        ScreenType.CHANGE_EMAIL -> getString(R.string.code_send_title_change_email)
        ScreenType.CHANGE_PHONE -> getString(R.string.code_send_title_change_phone)
    }

    private fun onCallClick(view: View) {
        getAnalytics().onEvent(PinReminderSendCodeEvents.pinReminderSendCodeHelp())
        presenter.callHelpPhone(getContactText())
    }

    private fun onBackClick(view: View) {
        getAnalytics().onEvent(PinReminderSendCodeEvents.pinReminderSendCodeBack())
        findNavController().popBackStack()
    }

    private fun createColorSpan(colorRes: Int) =
        ForegroundColorSpan(
            ContextCompat.getColor(requireContext(), colorRes)
        )

    /**
     * Called back by HelpPhonePresenter; if the dial intent fails, the lambda reports dialer_error
     * through onError.
     */
    override fun openDialer(phoneNumber: String) {
        IntentLauncher.dialPhoneNumber(requireActivity(), phoneNumber) {
            onError(it, getString(R.string.dialer_error))
        }
    }

    /**
     * Also read by the confirm screen to pick titles, analytics events and what happens after a
     * code is confirmed.
     */
    enum class ScreenType {
        PIN_RESET,
        CHANGE_EMAIL,
        CHANGE_PHONE
    }
}
