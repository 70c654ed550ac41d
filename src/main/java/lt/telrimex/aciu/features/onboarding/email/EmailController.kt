/*
 * Runs the onboarding step where the user types an email address and submits it. The view binding
 * is inflated in onCreateView and released in onDestroyView. Each keystroke is forwarded to
 * OnboardingViewModel, and the save button is enabled only while the injected validator accepts
 * the text. Pressing save hands the text to the view model. Observers scoped to the view lifecycle
 * show the view model's errors and progress, and they navigate whenever uiState emits a step.
 */
package lt.telrimex.aciu.features.onboarding.email

import app.analytics.EnterEmailEvents
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.SettingsFormBinding
import javax.inject.Inject
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import app.net.ApiErrorException
import onboarding.EmailStateEmpty
import onboarding.ErrorState
import onboarding.OnboardingViewModel
import onboarding.ProgressState
import app.util2.KeyboardUtils
import validation.FormInputHolder

class EmailController : EmailFragmentBase() {

    @Inject
    lateinit var emailValidator: FormInputHolder

    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window the !! in
     * getBinding throws a NullPointerException.
     */
    private var binding: SettingsFormBinding? = null

    private fun getBinding(): SettingsFormBinding {
        return binding!!
    }

    private val viewModel by viewModels<OnboardingViewModel>()

    override val screenName: String
        get() = getString(R.string.emailScreenTitle)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        tracker.onEvent(EnterEmailEvents.enterEmail())
        binding = SettingsFormBinding.inflate(inflater, container, false)
        getBinding().backButton.setOnClickListener(this::onBackClicked)
        getBinding().saveButton.setOnClickListener(this::onContinueClicked)
        // Starts disabled so that an empty field cannot be submitted. Only onTextChanged turns the
        // button back on.
        getBinding().saveButton.isEnabled = false

        getBinding().inputEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Skips the view model and the binding when the fragment is not attached to its
                // activity.
                if (isAdded) {
                    viewModel.onEmailTextChanged(text)
                    // Recomputed on every change from the validator alone, not from view model
                    // state.
                    getBinding().saveButton.isEnabled =
                        emailValidator.isValid(text?.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        observeViewModel()

        getBinding().layoutEmail.setErrorIconOnClickListener(this::onClearEmailClicked)
        val layoutEmail = getBinding().layoutEmail
        // Apply the hint style only once the input layout has been laid out
        if (layoutEmail.isLaidOut && !layoutEmail.isLayoutRequested) {
            getBinding().layoutEmail.setHintTextAppearance(R.style.emailHintAppearance)
        } else {
            // Removes itself on the first layout change, so the hint style is applied exactly
            // once.
            layoutEmail.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    getBinding().layoutEmail.setHintTextAppearance(R.style.emailHintAppearance)
                }
            })
        }
        return getBinding().root
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so these callbacks stop before onDestroyView nulls the
        // binding.
        viewModel.getState().observe(viewLifecycleOwner) {
            when (it) {
                is EmailStateEmpty -> {
                    getBinding().layoutEmail.error = null
                }

                is ErrorState -> {
                    // API errors appear inline under the email field. Any other throwable goes to
                    // the shared handleError along with its message.
                    if (it.error.first is ApiErrorException) {
                        getBinding().layoutEmail.error = it.error.second
                    } else {
                        handleError(it.error.first, it.error.second)
                    }
                }

                is ProgressState -> {
                    if (it.inProgress) {
                        showMessage(R.string.loadingMessage)
                    } else {
                        dismissProgress()
                    }
                }

                else -> {}
            }
        }

        viewModel.uiState.observe(viewLifecycleOwner) {
            // A null step is ignored. Each non-null step navigates to its screenId with the
            // arguments it builds.
            it?.let { step -> navigate(step.screenId, step.createArguments()) }
        }
    }

    private fun onBackClicked(view: View) {
        tracker.onEvent(EnterEmailEvents.enterEmailBack())
        findNavController().navigateUp()
    }

    private fun onContinueClicked(view: View) {
        tracker.onEvent(EnterEmailEvents.enterEmailNext())
        // Sends the raw field text. The only validation before this is that the save button was
        // enabled.
        viewModel.submitEmail(getBinding().inputEmail.text.toString())
    }

    private fun onClearEmailClicked(view: View) {
        // Clearing the field fires onTextChanged, which notifies the view model and disables the
        // save button again.
        getBinding().inputEmail.text = null
    }

    override fun onDestroyView() {
        // Drops the reference so the destroyed view hierarchy is not retained while the fragment
        // lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Runs after onCreateView, so the binding exists here. The field gets focus before the
        // keyboard is shown.
        getBinding().inputEmail.requestFocus()
        KeyboardUtils.showKeyboard(activity)
    }
}
