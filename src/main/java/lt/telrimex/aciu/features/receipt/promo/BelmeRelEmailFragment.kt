/*
 * Takes an email address from the user and reacts to the results that a BelmeRelPresenter reports
 * back through the BelmeRelView callbacks. The fragment sets itself as the presenter's view in
 * onStart and clears it in onStop, so callbacks reach it only while it is started. Send passes the
 * trimmed input to submitEmail and close calls recordSkip. The presenter answers with
 * onMarketingSaved, showLoginWithEmail or onSkipRecorded, which lead to a success screen, to
 * profile confirmation, or back out of the flow. A profile confirmation result comes back through
 * a fragment result listener and shows success when it reports one.
 */
package lt.telrimex.aciu.features.receipt.promo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ui.binding.LoginFormBinding
import app.network2.setInsetsListener
import app.network2.setLightStatusBar
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.password.code.CodeSendViewController
import lt.telrimex.aciu.features.profile.edit.EditProfileType
import lt.telrimex.aciu.features.result.success.SuccessDataHolder
import lt.telrimex.aciu.model.LoginType
import belmerel.BelmeRelPresenter
import belmerel.BelmeRelView
import belmelio.BelmeRelProfileConfirmationFragmentArgs
import app.success.SuccessControllerArgs
import success.SuccessIcons
import success.SuccessImages

class BelmeRelEmailFragment : BelmeRelEmailBase(), BelmeRelView {
    lateinit var presenter: BelmeRelPresenter

    private var _binding: LoginFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding
        get() = _binding!!
    private var textWatcher: TextWatcher? = null

    override val screenName: String get() = getString(R.string.promo_toolbar_title)

    override fun applyInsetsPadding(view: View) {
        setInsetsListener(view, { insets, _ ->
            binding.coordinatorLayout.setPadding(0, insets.top, 0, insets.bottom)
        }, false)
    }

    private fun onCloseClicked(view: View) {
        presenter.recordSkip()
    }

    private fun onSendClicked(view: View) {
        // Surrounding whitespace is removed before submitting, which matches the watcher's rule
        // that whitespace-only text keeps the button disabled.
        presenter.submitEmail(binding.belmeRelInputEmail.editableText.toString().trim())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = LoginFormBinding.inflate(inflater)

        binding.textTwo.setOnClickListener(::onCloseClicked)
        binding.button.setOnClickListener(::onSendClicked)

        // The send button is only enabled while a non-blank email is entered
        textWatcher =
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    binding.button.isEnabled = s?.trim()?.isNotEmpty() == true
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            }

        binding.belmeRelInputEmail.addTextChangedListener(textWatcher)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watcher is removed before _binding is cleared because the binding getter throws once
        // _binding is null.
        binding.belmeRelInputEmail.removeTextChangedListener(textWatcher)
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        presenter.view = this
        presenter.recordShowTime()
        // Pan mode and the status bar setting apply only while this screen is started, and onStop
        // restores resize mode and the light status bar for the activity's other screens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setLightStatusBar(requireActivity() as AppCompatActivity, false)
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setLightStatusBar(requireActivity() as AppCompatActivity, true)
    }

    override fun onMarketingSaved() {
        val successDataHolder =
            SuccessDataHolder(
                title = R.string.promo_marketing_success_message,
                hasCloseButton = true,
                primaryActionText = R.string.btn_ok,
                centerTitle = true,
                icon = SuccessImages,
            )

        // Popping up to promoCombinedFragment inclusive takes the promo screen off the back stack,
        // so leaving the success screen does not return to the email form.
        val navOptions =
            NavOptions
                .Builder()
                .setPopUpTo(R.id.promoCombinedFragment, true)

        val success =
            SuccessControllerArgs
                .Builder(
                    successDataHolder,
                ).build()

        navigate(R.id.destination_success, success.toBundle(), navOptions)
    }

    override fun showLoginWithEmail(
        source: String,
        loginType: LoginType,
    ) {
        // The listener is registered before navigating so the confirmation screen's result can be
        // delivered. It is tied to this fragment's lifecycle, so results arrive only while the
        // fragment is started and the listener is dropped when the fragment is destroyed.
        parentFragmentManager.setFragmentResultListener("profile_confirmation_request", this) { requestKey, bundle ->
            onProfileConfirmed(requestKey, bundle)
        }

        val args =
            BelmeRelProfileConfirmationFragmentArgs
                .Builder(
                    true,
                    source,
                    EditProfileType.EMAIL_WITH_E_RECEIPT_NO_POS,
                    loginType,
                    CodeSendViewController.ScreenType.CHANGE_EMAIL,
                ).build()

        navigate(R.id.profile_confirmation_from_promo, args.toBundle())
    }

    private fun onProfileConfirmed(
        key: String,
        data: Bundle,
    ) {
        // getBoolean gives false when the key is missing, so a result without a success flag
        // leaves the user on this screen.
        when (data.getBoolean("success")) {
            true -> showSuccess()
            false -> Unit
        }
    }

    /**
     * Unlike onMarketingSaved, this passes no pop-up options, so this fragment stays on the back
     * stack beneath the success screen.
     */
    private fun showSuccess() {
        SuccessControllerArgs
            .Builder(
                SuccessDataHolder(
                    centerTitle = true,
                    primaryActionText = R.string.btn_ok,
                    hasCloseButton = true,
                    title = R.string.promo_marketing_success_message,
                    icon = SuccessIcons,
                ),
            ).build()
            .also {
                navigate(R.id.destination_success, it.toBundle())
            }
    }

    override fun onSkipRecorded() {
        // popBackStack returns false when nothing is left to pop, for example when the activity
        // started on this screen. In that case the flags are set and the activity itself is
        // finished instead.
        if (!findNavController().popBackStack()) {
            Logger.appLogger.log("finish")
            BaseLoggedInActivity.setShowPin(false)
            BaseLoggedInActivity.setSkipAppStartSync(true)
            activity?.finish()
        }
    }
}
