/*
 * Runs the profiling consent screen. The action button accepts profiling and the value text
 * declines it, and each tap logs an analytics event before calling the view model. The title text
 * carries a privacy-policy link built from spans. The state stream from the view model shows or
 * dismisses progress, reports errors and opens the rules screen, while a separate profile-data
 * event moves on to the next onboarding step. The onboarding cancel handler is cancelled when the
 * view is torn down.
 */
package lt.telrimex.aciu.features.onboarding.profiling

import app.analytics.ProfilingEvents
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.ui.binding.LottieActionBinding
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.features.onboarding.profiling.ProfilingViewModel.ViewState
import lt.telrimex.aciu.features.onboarding.rules.RuleType
import spans.SpannableBuilder
import spans.Spans

class ProfilingController : ProfilingBaseFragment() {

    private val viewModel: ProfilingViewModel by viewModels()
    private lateinit var binding: LottieActionBinding

    override val screenName: String get() = getString(R.string.profilingTitle)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is not used; this fragment returns the root of its own
        // binding instead.
        super.onCreateView(inflater, container, savedInstanceState)

        tracker.onEvent(ProfilingEvents.profilingWindow())

        binding = LottieActionBinding.inflate(inflater)

        binding.valueText.setOnClickListener {
            tracker.onEvent(ProfilingEvents.profilingSkip())
            viewModel.declineProfile()
        }

        binding.actionButton.setOnClickListener {
            tracker.onEvent(ProfilingEvents.profilingAgreement())
            viewModel.acceptProfile()
        }

        // Must run after the binding is inflated, since it writes into binding.titleText.
        setupLinkText()
        observeViewModel()

        return binding.root
    }

    private fun setupLinkText() {
        // The trailing space keeps the prefix from running into the link text.
        val textPre = getString(R.string.privacyPrefix) + " "
        val textLink = getString(R.string.privacyLinkText)

        // Tapping the link text opens the privacy policy
        val clickableSpan = Spans.custom {
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.showPrivacyPolicy()
                }
            }
        }

        val underlineSpan = Spans.underline()
        val linkSpan = Spans.foreground(
            ContextCompat.getColor(
                requireActivity(), R.color.linkColor
            )
        )

        // Only the appended link part gets the click, underline and color spans; the prefix stays
        // plain text.
        val spannable = SpannableBuilder(textPre)
            .append(textLink, clickableSpan, underlineSpan, linkSpan)

        binding.titleText.text = spannable
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan, so the
        // privacy link would do nothing.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun observeViewModel() {
        // ProgressState(true) shows the saving message and ProgressState(false) dismisses it;
        // ErrorState passes the throwable and its resolved message to handleError.
        viewModel.getState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.ErrorState -> handleError(state.error.first, state.error.second)

                is ViewState.ProgressState -> if (state.progress) {
                    showMessage(R.string.savingMessage)
                } else {
                    dismissProgress()
                }

                is ViewState.PrivacyPolicyState -> navigate(
                    R.id.rulesScreen, bundleOf("type" to RuleType.LOYALTY_RULES_BASIC)
                )
            }
        }

        viewModel.getProfileData().observe(viewLifecycleOwner) {
            // The event starts as null, so a null step is skipped rather than navigated.
            it?.let {
                navigate(it.screenId, it.createArguments())
            }
        }
    }

    override fun onDestroyView() {
        // Cancelled before super so the handler is stopped while the view is still attached.
        cancelOnboardingHandler.cancel()
        super.onDestroyView()
    }
}
