/*
 * A rules agreement screen whose mode, WELCOME or ACCEPT_NEEDED, comes from the navigation
 * arguments. The mode chooses the title text, the screen name and whether the close button is
 * shown, and it is also passed into the view model's assisted factory. The view model drives the
 * screen through three LiveData streams: screen state (terms navigation, errors, progress), terms
 * state (checkbox and accept button) and navigation targets. Tapping the link text or the checkbox
 * sends the agreement to setTermsAgreed, and the accept button calls submitAgreement.
 */
package lt.telrimex.aciu.features.onboarding.apprules

import app.analytics.AppRulesEvents
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.network.ErrorMessageResolver
import dagger.hilt.android.lifecycle.withCreationCallback
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.common.ui.main.LinkSpan
import lt.telrimex.aciu.features.onboarding.rules.RuleType
import app.rules.AppRulesControllerArgs
import features.rules.args.RulesControllerArgs
import app.util2.SpanUtils
import app.ui.binding.AppRulesBinding

open class AppRulesController : AppRulesFragmentBase() {
    lateinit var settings: ErrorMessageResolver
    /**
     * Assigned in onCreateView; onStart, the observers and the link handlers all assume it is set.
     */
    private lateinit var binding: AppRulesBinding

    // The view model is created through its assisted factory with the rules type from the arguments
    private val viewModel: AppRulesViewModel by viewModels(extrasProducer = {
        val extras = defaultViewModelCreationExtras
        extras.withCreationCallback { factory: AppRulesViewModel.Factory ->
            factory.create(navArgs.type)
        }
    })

    /**
     * Read lazily from the fragment arguments; the navArgs delegate throws if the fragment has no
     * arguments.
     */
    val navArgs: AppRulesControllerArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        Logger.AppLogger.log("type %s", navArgs.type.key)

        this.binding = AppRulesBinding.inflate(inflater, container, false)
        val binding = this.binding
        // Hands the view model to the layout's data binding.
        binding.setViewModel(viewModel)

        val closeButton = binding.closeButton
        // Only ACCEPT_NEEDED gets a visible, wired close button; WELCOME hides it.
        if (navArgs.type == AppRulesType.ACCEPT_NEEDED) {
            closeButton.setOnClickListener { this.onContinueClicked(it) }
            closeButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
        }

        val bodyText = this.binding.bodyText
        // This when has no else branch, so a new AppRulesType needs a branch here and in
        // screenName. The title string goes into bodyText, while titleText receives the links.
        val titleText = when (navArgs.type) {
            AppRulesType.WELCOME -> R.string.welcomeRulesTitle
            AppRulesType.ACCEPT_NEEDED -> R.string.acceptRulesTitle
        }
        bodyText.setText(titleText)

        // A transparent highlight keeps a tapped link span from flashing a background colour.
        this.binding.titleText.highlightColor = Color.TRANSPARENT
        observeAuthException()
        return this.binding.root
    }

    private fun observeAuthException() {
        // Observers are tied to viewLifecycleOwner, so they are removed with the view; state types
        // not checked here are ignored.
        viewModel.getState().observe(viewLifecycleOwner) {
            if (it is AppRulesState.WelcomeStateViewTerms) {
                navigate(R.id.rulesScreen, RulesControllerArgs.Builder(RuleType.APP_RULES).build().toBundle())
            } else if (it is AppRulesState.ErrorState) {
                // The error is a pair whose two parts are passed to handleError as they are.
                handleError(it.error.first, it.error.second)
            } else if (it is AppRulesState.ProgressState) {
                if (it.inProgress) {
                    showMessage(R.string.progressMessage)
                } else {
                    dismissProgress()
                }
            }
        }

        viewModel.getTermsState().observe(viewLifecycleOwner) { state ->
            if (state != null) {
                // Setting isChecked to its current value does not fire the change listener, so
                // echoing the state back does not call setTermsAgreed again.
                this.binding.checkBox.isChecked = state.checked
                this.binding.acceptButton.isEnabled = state.checked
            }
        }

        viewModel.getNavigation().observe(viewLifecycleOwner) { state ->
            if (state != null) {
                // The navigation state supplies both the destination id and its argument bundle.
                navigate(state.screenId, state.createArguments())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, which rebuilds the link text and replaces the earlier listeners.
        setupLinks()
        this.binding.acceptButton.setOnClickListener { this.onAcceptClicked(it) }
        this.binding.checkBox.setOnCheckedChangeListener { compoundButton, b -> this.onAgreeChanged(compoundButton, b) }
    }

    override val screenName: String
        get() = when (navArgs.type) {
            AppRulesType.WELCOME -> getString(R.string.welcomeRulesScreenName)
            AppRulesType.ACCEPT_NEEDED -> getString(R.string.acceptRulesScreenName)
        }

    private fun onContinueClicked(view: View) {
        tracker.onEvent(AppRulesEvents.appRulesBack())
        // The back event is tracked before the screen is popped.
        findNavController().popBackStack()
    }

    private fun onAcceptClicked(view: View) {
        viewModel.submitAgreement()
    }

    private fun onAgreeChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        viewModel.setTermsAgreed(isChecked)
    }

    private fun setupLinks() {
        val builder = SpannableStringBuilder()
        val firstText = resources.getString(R.string.rulesAgreeLinkText)
        SpanUtils.appendSpan(builder, firstText, LinkSpan(false, clickListener = { onAgreeLabelClicked(it) }), 33)
        // The space separates the two link texts.
        builder.append(" ")
        val text = resources.getString(R.string.rulesLinkText)
        SpanUtils.appendSpan(builder, text, LinkSpan(clickListener = { onSecondLinkClicked(it) }), 33)

        binding.titleText.setText(builder)
        // Without LinkMovementMethod, the click listeners on the spans never receive taps.
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance())
    }

    private fun onAgreeLabelClicked(view: View) {
        val box = binding.checkBox
        // Flipping the checkbox fires onAgreeChanged, so the label tap reaches the view model the
        // same way a direct checkbox tap does.
        box.setChecked(box.isChecked.not())
    }

    private fun onSecondLinkClicked(view: View) {
        viewModel.showTerms()
    }
}
