/*
 * Drives the onboarding screen where the user types or scans a physical card number. The view
 * model owns the card number, view state and navigation. This fragment passes scan results and
 * input changes to it, enables the primary button at nine digits, and renders its state and
 * navigation events. The field's end icon opens the card dialog. onStop dismisses that dialog and
 * hides the keyboard that onStart opened.
 */
package lt.telrimex.aciu.features.onboarding.physical

import app.analytics.CardNumberEvents
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import app.ui.binding.OnboardingPhysicalBinding
import cards.CardType
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import app.util2.KeyboardUtils
import app.util2.ViewUtils

class PhysicalCardController : PhysicalCardBaseFragment() {

    private val viewModel: PhysicalCardViewModel by viewModels()
    private lateinit var binding: OnboardingPhysicalBinding
    /**
     * Kept so onStop can close an open card dialog; null when none is tracked.
     */
    private var dialog: MaximaCardDialogFragment? = null

    override val screenName: String get() = getString(R.string.physicalCardTitle)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Logged each time the view is created, not only on the first entry.
        tracker.onEvent(CardNumberEvents.cardNumber())

        binding = OnboardingPhysicalBinding.inflate(inflater)
        binding.viewModel = viewModel

        binding.closeButton.setOnClickListener {
            tracker.onEvent(CardNumberEvents.cardNumberBack())
            findNavController().navigateUp()
        }

        binding.secondaryButton.setOnClickListener {
            tracker.onEvent(CardNumberEvents.cardNumberScan())

            // Registered before navigating so a result posted under "barcode_request" reaches this
            // fragment. The bundle must carry a non-null "barcode" string or the !! throws.
            setFragmentResultListener("barcode_request") { _, bundle ->
                viewModel.onBarcodeScanned(bundle.getString("barcode")!!)
            }

            // Opens the disabledScreen destination with the scan texts and narrow barcode flag;
            // its result comes back through the listener above.
            navigate(R.id.disabledScreen, bundleOf(
                    "titleResId" to R.string.scanTitle,
                    "subtitleResId" to R.string.scanSubtitle,
                    "trackResId" to R.string.scanTrack,
                    "cancelResId" to R.string.scanCancel,
                    "narrowBarcodeView" to true)
            )

        }

        // The prefix is drawn outside the editable text, so the field holds only the remaining
        // digits.
        binding.inputLayout.prefixText = CardType.PHYSICAL.prefix

        binding.inputField.inputType = InputType.TYPE_CLASS_NUMBER
        // The nine-character limit matches the length check in observeInput that enables the
        // primary button.
        binding.inputField.filters = arrayOf(InputFilter.LengthFilter(9))

        binding.inputField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.inputLayout.setHintTextAppearance(R.style.hintFocus)
                binding.inputLayout.setHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.hintFocused, null)))
            } else {
                // On focus loss only the text appearance is reset; the hint style and colour set
                // on focus stay.
                binding.inputField.setTextAppearance(activity, R.style.inputText)
            }
        }

        binding.inputLayout.setEndIconOnClickListener {
            val dialog = MaximaCardDialogFragment.newInstance()
            dialog.show(parentFragmentManager, null)
            // Stored so onStop can close it; each tap replaces the reference with the newest
            // dialog.
            this.dialog = dialog
        }

        observeState()
        observeInput()
        adjustPrefixLayout()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Focusing the field here lets the keyboard open straight into card number entry each time
        // the screen starts.
        binding.inputField.requestFocus()
        KeyboardUtils.showKeyboard(activity)
    }

    override fun onStop() {
        super.onStop()
        dialog?.run {
            // The state-loss variant is used because onStop can run after state is saved, when a
            // plain dismiss would throw.
            dismissAllowingStateLoss()
            this@PhysicalCardController.dialog = null
        }
        KeyboardUtils.hideKeyboardFrom(activity, binding.inputField)
    }

    // Stretches the prefix to the full field height and centres its text
    private fun adjustPrefixLayout() {
        binding.inputLayout.prefixTextView.also {
            // The params are changed and reassigned so the view lays out again. The cast below
            // requires a LinearLayout parent, and the 10 dp end margin separates the prefix from
            // the typed digits.
            val params = it.layoutParams
            params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT
            (params as android.widget.LinearLayout.LayoutParams).marginEnd = ViewUtils.dpToPx(requireContext(), 10)
            it.layoutParams = params
            it.gravity = Gravity.CENTER
        }
    }

    private fun observeInput() {
        // distinctUntilChanged skips repeated values, so onCardChanged runs once per real change,
        // and a null value throws at the !!. Example: "12345678" keeps the button disabled, and a
        // ninth digit enables it.
        viewModel.cardNumber.distinctUntilChanged().observe(viewLifecycleOwner) {
            viewModel.onCardChanged(it!!)
            binding.primaryButton.isEnabled = it.length == 9
        }
    }

    private fun observeState() {
        // ErrorState shows the second element of its error pair and clears the error when the pair
        // is null. ProgressState shows or dismisses the loading message.
        viewModel.getViewState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is PhysicalCardViewModel.ViewState.InitialState -> binding.messageText.isVisible = state.showVirtualInfoText
                is PhysicalCardViewModel.ViewState.ErrorState -> binding.inputLayout.error = state.error?.second
                is PhysicalCardViewModel.ViewState.ProgressState -> if (state.progress) showMessage(R.string.loadingMessage) else dismissProgress()
            }
        }

        viewModel.getNavigation().observe(viewLifecycleOwner) {
            // Null navigation values are ignored. Otherwise the fragment navigates to the event's
            // screenId with the arguments it creates.
            it?.run { navigate(screenId, createArguments()) }
        }
    }

    companion object

}
