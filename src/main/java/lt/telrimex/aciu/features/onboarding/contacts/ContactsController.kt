/*
 * Shows a screen where the user chooses to receive a code by email or by phone, and sends that
 * choice to a view model that is built around one of two injected delegates. onCreateView inflates
 * the binding and wires the title, close and confirm buttons. It then starts four observers:
 * radio-group changes, progress and error state, contact fields, and navigation events. Confirm
 * reads the checked radio button and the current contact source, and passes the channel and
 * address to viewModel.updateSelector. The Rx subscription lives in a field and is disposed in
 * onDestroyView, while the LiveData observers are tied to viewLifecycleOwner.
 */
package lt.telrimex.aciu.features.onboarding.contacts

import timber.log.Timber
import app.analytics.SendCodeEvents
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.lifecycle.withCreationCallback
import app.ui.binding.ContactsBinding
import fonts.AppFonts
import javax.inject.Inject
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.common.ui.main.CustomTypefaceSpan
import lt.telrimex.aciu.model.SelectorType
import contacts.ContactsArgs
import spans.SpannableBuilder
import spans.Spans
import app.util2.DisposableUtil
import app.util2.IntentLauncher
import com.jakewharton.rxbinding4.widget.checkedChanges

class ContactsController : ContactsFragmentBase() {

    /**
     * Holds the radio-group subscription made in observeSelection, so that onDestroyView can
     * dispose it with the view.
     */
    private var disposable: io.reactivex.rxjava3.disposables.Disposable? = null

    private lateinit var binding: ContactsBinding

    val args: ContactsArgs by navArgs()

    @Inject
    lateinit var onboardingContactsDelegate: OnboardingContactsDelegate

    @Inject
    lateinit var blockingContactsDelegate: LoyaltyContactsDelegate

    // The view model gets the delegate that matches the screen type from the navigation arguments
    private val viewModel: ContactsViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<ContactsViewModel.Factory> { factory ->
                when (args.type) {
                    "onboarding" -> {
                        factory.create(onboardingContactsDelegate)
                    }
                    "blocking" -> {
                        factory.create(blockingContactsDelegate)
                    }
                    else -> throw IllegalArgumentException("Unknown type")
                }
            }
        }
    )

    /**
     * Only the "onboarding" type can be cancelled, and "blocking" cannot; any other type already
     * throws when the view model is created.
     */
    override fun isCancelable(): Boolean {
        return args.type == "onboarding"
    }

    override val screenName: String
        get() = getString(R.string.contacts_screen_name)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super call runs first, before the tracker and binding are used.
        super.onCreateView(inflater, container, savedInstanceState)

        tracker.onEvent(SendCodeEvents.sendCode())

        binding = ContactsBinding.inflate(inflater)
        binding.viewModel = viewModel

        with(binding) {
            // Adds the underline flag to the title's existing paint flags.
            titleText.paintFlags = titleText.paintFlags + Paint.UNDERLINE_TEXT_FLAG
            titleText.text = requireActivity().getString(R.string.contacts_not_your, getHighlightText())
            titleText.setOnClickListener {
                tracker.onEvent(SendCodeEvents.sendCodeHelp())
                // Tapping the title sends the fixed highlight string, not an entered number, to
                // submitPhoneNumber; the reply comes back through observeState.
                viewModel.submitPhoneNumber(getHighlightText())
            }

            closeButton.setOnClickListener {
                tracker.onEvent(SendCodeEvents.sendCodeBack())
                findNavController().popBackStack()
            }

            // Email wins whenever its radio button is checked, and every other case falls back to
            // phone.
            confirmButton.setOnClickListener {
                val type: SelectorType
                val address: String?

                if (confirmEmail.isChecked) {
                    tracker.onEvent(SendCodeEvents.sendCodeEmail())
                    type = SelectorType.EMAIL
                    // The address can be null if the contact source has no value yet or lacks that
                    // field; it is passed on as is.
                    address = viewModel.contactSource.value?.email
                } else {
                    tracker.onEvent(SendCodeEvents.sendCodePhone())
                    type = SelectorType.PHONE
                    address = viewModel.contactSource.value?.phone
                }

                viewModel.updateSelector(type, address)
            }
        }

        // Observers are registered after the binding exists, because each of them touches binding
        // views.
        observeSelection()
        observeState()
        observeContactFields()
        observeNavigation()

        return binding.root
    }

    /**
     * Opens the dialer for the number; if launching fails, the error goes to handleError with a
     * not-found message.
     */
    private fun callPhone(phoneNumber: String) {
        IntentLauncher.dialPhoneNumber(
            requireActivity(),
            phoneNumber,
            object : IntentLauncher.ErrorListener {
                override fun onError(throwable: Throwable) {
                    handleError(throwable, getString(R.string.coordinator_not_found))
                }
            }
        )
    }

    /**
     * Builds two lines: the label from id at 13dp in the regular face and secondary colour, then
     * the contact value at 16dp in bold with a second colour.
     */
    private fun buildConfirmationText(string: String, @StringRes id: Int): SpannableBuilder {
        val mediumSpan = CustomTypefaceSpan(
            "",
            AppFonts.getProximaNovaRegular()
        )
        val boldSpan = CustomTypefaceSpan(
            "",
            AppFonts.getProximaNovaBold()
        )
        return SpannableBuilder().append(
            getString(id) + "\n",
            Spans.sizeDP(13),
            Spans.custom { mediumSpan },
            Spans.foreground(requireActivity().resources.getColor(R.color.textSecondary, null))
        ).append(
            string,
            Spans.sizeDP(16),
            Spans.custom { boldSpan },
            Spans.foreground(requireActivity().resources.getColor(R.color.textColorLs, null))
        )
    }

    private fun getHighlightText(): String {
        return getString(R.string.not_your_length)
    }

    private fun observeSelection() {
        disposable = binding.radioGroup.checkedChanges()
            .subscribe(
                {
                    // Confirm is enabled only while some radio button is checked, that is, while
                    // the checked id differs from View.NO_ID.
                    binding.confirmButton.isEnabled = it == null || it != View.NO_ID
                },
                {
                    Timber.e(it)
                }
            )
    }

    private fun observeContactFields() {
        // Email is pre-checked whenever it exists, and phone is pre-checked only when there is no
        // email. With both present, email is checked and phone is visible but unchecked; with only
        // a phone, the phone is checked.
        viewModel.contactSource.observe(viewLifecycleOwner) {
            it?.apply {
                email?.let { e ->
                    showEmail(e, true)
                }
                phone?.let { p ->
                    showPhone(p, email == null)
                }
            }
        }
    }

    private fun observeNavigation() {
        // Each event is a pair that is passed to navigate as its two arguments; null events are
        // ignored.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { navInfo ->
            navInfo?.let { navigate(it.first, it.second) }
        }
    }

    private fun observeState() {
        viewModel.progressEvents.observe(viewLifecycleOwner) {
            when (it) {
                is ContactsDelegate.ContactsState.ErrorState -> {
                    // An ErrorState with a null error shows nothing.
                    it.error?.let { e -> handleError(e.first, e.second) }
                }
                is ContactsDelegate.ContactsState.PhoneNumberState -> {
                    callPhone(it.phoneNumber)
                }
                is ContactsDelegate.ContactsState.ProgressState -> {
                    // True shows a loading message and false dismisses it, so every true needs a
                    // matching false.
                    if (it.progress) {
                        showMessage(R.string.loading)
                    } else {
                        dismissProgress()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Disposes before super so the listener on the old radio group stops before the view is
        // torn down.
        DisposableUtil.disposeSafely(disposable)

        super.onDestroyView()
    }

    /**
     * The radio button stays hidden until a value arrives, so a missing email never shows an empty
     * option.
     */
    private fun showEmail(email: String, checked: Boolean) {
        binding.confirmEmail.text = buildConfirmationText(email, R.string.send_email)
        binding.confirmEmail.visibility = View.VISIBLE
        binding.confirmEmail.isChecked = checked
    }

    private fun showPhone(phone: String, checked: Boolean) {
        binding.confirmPhone.text = buildConfirmationText(phone, R.string.send_phone)
        binding.confirmPhone.visibility = View.VISIBLE
        binding.confirmPhone.isChecked = checked
    }

    companion object
}
