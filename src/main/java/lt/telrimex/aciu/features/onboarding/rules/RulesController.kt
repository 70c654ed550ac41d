/*
 * Shows one of three kinds of rules in a WebView, picked by the rule type in the navigation
 * arguments, and lets the user agree to the loyalty rules. The view model is built with that type
 * and drives the screen through uiState events, which set the header, load the URL, toggle
 * progress and report errors. After agreement, registrationState carries the next screen to
 * navigate to. The view model observes the fragment lifecycle from onCreateView until
 * onDestroyView. The WebView client sends load errors to the view model and asks WebViewHelper
 * whether each URL load is blocked.
 */
package lt.telrimex.aciu.features.onboarding.rules

import app.analytics.AppTermsEvents
import app.analytics.LoyaltyTermsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.lifecycle.withCreationCallback
import app.ui.binding.RulesWebViewBinding
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.features.onboarding.rules.RulesViewModel.RulesUiEvent
import features.rules.args.RulesControllerArgs
import timber.log.Timber
import app.util2.WebViewHelper

class RulesController : RulesBaseFragment() {

    private val args by navArgs<RulesControllerArgs>()
    private val viewModel by viewModels<RulesViewModel>(
        extrasProducer = {
            // The view model is created through its assisted factory with the rule type from the arguments.
            defaultViewModelCreationExtras.withCreationCallback<RulesViewModel.RulesViewModelFactory> { factory ->
                factory.create(args.type)
            }
        },
    )

    private lateinit var binding: RulesWebViewBinding

    /**
     * Both loyalty types share the same screen name, so analytics cannot tell them apart by name.
     */
    override val screenName: String get() = when (args.type) {
        RuleType.APP_RULES -> getString(R.string.appRules)
        RuleType.LOYALTY_RULES -> getString(R.string.loyaltyRules)
        RuleType.LOYALTY_RULES_BASIC -> getString(R.string.loyaltyRules)
    }

    private fun observeState() {
        // Only RenderLoyaltyRules hides the back button and shows the agree button, so the other
        // types can only be left by going back. A ShowError event with a null error changes
        // nothing.
        viewModel.uiState.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RulesUiEvent.ShowError -> event.error?.let { handleErrorWithReplace(it.first, it.second, true) }
                is RulesUiEvent.RenderAppRules -> {
                    binding.titleText.text = getString(R.string.appRulesTitle)
                    binding.backButton.isVisible = true
                    binding.agreeButtonContainer.isVisible = false
                }
                is RulesUiEvent.RenderLoyaltyRules -> {
                    binding.titleText.text = getString(R.string.loyaltyRulesTitle)
                    binding.backButton.isVisible = false
                    binding.agreeButtonContainer.isVisible = true
                }
                is RulesUiEvent.RenderLoyaltyBasicRules -> {
                    binding.titleText.text = getString(R.string.loyaltyRulesTitle)
                    binding.backButton.isVisible = true
                    binding.agreeButtonContainer.isVisible = false
                }
                is RulesUiEvent.LoadUrl -> {
                    binding.webView.loadUrl(event.url)
                }
                is RulesUiEvent.SetLoading -> {
                    if (event.inProgress) showMessage(R.string.loadingMessage) else dismissProgress()
                }
            }
        }

        // A null value is ignored. Otherwise the screen id and the arguments built by the event
        // decide where to go.
        viewModel.registrationState.observe(viewLifecycleOwner) { event ->
            event?.let { navigate(event.screenId, event.createArguments()) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by the base class is ignored, and the binding's root is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)

        when (args.type) {
            RuleType.APP_RULES -> tracker.onEvent(AppTermsEvents.appTerms())
            RuleType.LOYALTY_RULES -> tracker.onEvent(LoyaltyTermsEvents.loyaltyTerms())
            RuleType.LOYALTY_RULES_BASIC -> tracker.onEvent(LoyaltyTermsEvents.loyaltyTerms())
        }

        binding = RulesWebViewBinding.inflate(inflater)
        binding.backButton.setOnClickListener { findNavController().navigateUp() }

        with(binding.webView) {
            webChromeClient = WebChromeClient()

            settings.javaScriptEnabled = true

            // The label selects the fragment's client field, because inside with(binding.webView)
            // a bare webViewClient would mean the WebView's own property.
            webViewClient = this@RulesController.webViewClient
        }

        binding.agreeButton.setOnClickListener {
            // Agreeing is handled only for LOYALTY_RULES. Any other type makes error() throw
            // IllegalStateException, and those types keep the agree container hidden.
            when (args.type) {
                RuleType.LOYALTY_RULES -> {
                    tracker.onEvent(LoyaltyTermsEvents.loyaltyTermsAgree())
                    viewModel.submit()
                }
                else -> error("${args.type.ruleName} not supported")
            }
        }

        with(lifecycle) {
            // Registration is on the fragment lifecycle, not the view lifecycle. onDestroyView
            // removes it again so that it follows the view's lifetime.
            addObserver(viewModel)
        }

        observeState()

        return binding.root
    }

    override fun onDestroyView() {
        // Cancels any pending cancel-onboarding work before the view and its observers go away.
        cancelOnboardingHandler.cancel()
        lifecycle.removeObserver(viewModel)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView along with the fragment so its page stops processing while the screen
        // is not shown.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun registerBackCallback() {
        // The previous callback is removed first, so one back callback from this screen is
        // registered at a time. The new one is bound to the view lifecycle.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    when (args.type) {
                        RuleType.APP_RULES, RuleType.LOYALTY_RULES_BASIC ->
                            findNavController().navigateUp()
                        RuleType.LOYALTY_RULES -> {
                            // For loyalty rules, a true result from showThrottled closes the whole
                            // activity, and a false result goes back one screen.
                            if (cancelOnboardingHandler.showThrottled(activity!!)) {
                                activity!!.finish()
                            } else {
                                findNavController().navigateUp()
                            }
                        }
                    }
                }
            }.also { backCallback = it },
        )
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            Timber.d("page loaded: %s", url)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError,
        ) {
            super.onReceivedError(view, request, error)
            // Only the error code and the request URL reach the view model, which decides what
            // error to show.
            viewModel.onWebViewError(error.errorCode, request.url.toString())
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest,
        ): Boolean =
            WebViewHelper.shouldBlockUrl(requireContext(), request, true, viewModel.rules.value ?: emptyList())
    }
}
