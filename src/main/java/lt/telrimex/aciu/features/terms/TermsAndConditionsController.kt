/*
 * Shows one of two terms documents in a WebView, either the app rules or the loyalty rules. The
 * type comes from the navigation arguments in createContent and picks both the header text and the
 * screen name. On every start the presenter is attached and asked for the terms URL, which comes
 * back through showUrl. WebView load errors go to the presenter, and link navigation is checked by
 * WebViewHelper. The back button steps through the WebView history before leaving the screen.
 */
package lt.telrimex.aciu.features.terms

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.ui.binding.WebViewLayoutBinding
import javax.inject.Inject
import logging.Logger.AppLogger
import lt.telrimex.app.R
import terms.TermsView
import app.util2.WebViewHelper

class TermsAndConditionsController : TermsAndConditionsControllerHilt(), TermsView {

    @Inject
    lateinit var termsAndConditionsPresenter: TermsAndConditionsPresenter

    private var binding: WebViewLayoutBinding? = null

    private val _binding get() = binding!!

    enum class TermsWindowType {
        APP_RULES, LOYALTY_RULES
    }

    private fun onBackClicked(v: View) {
        findNavController().popBackStack()
    }

    /**
     * Set in createContent; reading headerText or screenName before then throws.
     */
    private lateinit var termsType: TermsWindowType
    private var dialog: AlertDialog? = null
    /**
     * Returning true from shouldOverrideUrlLoading stops the WebView from loading the link, while
     * false lets it load in place.
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Only the error code and the failing URL are forwarded; the presenter decides what to
            // show.
            termsAndConditionsPresenter.onWebViewError(error.errorCode, request.url.toString())
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            return WebViewHelper.shouldBlockUrl(context, request, false, ArrayList())
        }
    }

    override val headerText: String get() {
        return when (termsType) {
            TermsWindowType.APP_RULES -> getString(R.string.terms_app_rules_title)
            TermsWindowType.LOYALTY_RULES -> getString(R.string.terms_loyalty_rules_title)
        }
    }

    override fun createContent(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val type = TermsAndConditionsControllerArgs.fromBundle(requireArguments()).type
        this.termsType = type
        binding = WebViewLayoutBinding.inflate(inflater, parent, false)
        return _binding.root
    }

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    override val screenName: String get() {
        return when (termsType) {
            TermsWindowType.APP_RULES -> getString(R.string.screen_name_app_rules)
            TermsWindowType.LOYALTY_RULES -> getString(R.string.screen_name_loyalty_rules)
        }
    }

    override fun showUrl(url: String) {
        AppLogger.debug("loading url: %s", url)
        _binding.webView.loadUrl(url)
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the binding is still set, because after binding is nulled
        // it can no longer be reached.
        _binding.webView.destroy()
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        termsAndConditionsPresenter.view = this
        // Runs on every start, so the terms are fetched and loaded again whenever the screen comes
        // back into view.
        termsAndConditionsPresenter.loadTerms(termsType)
    }

    override fun onStop() {
        super.onStop()
        // Stops any page still loading and detaches the presenter, so errors raised while stopped
        // are dropped by the presenter's hasView check.
        _binding.webView.stopLoading()
        termsAndConditionsPresenter.view = null
        if (null != dialog) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the soft keyboard hidden when the terms screen opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        topBar.setOnClickListener({ v: View -> this.onBackClicked(v) })
        _binding.webView.getSettings().setJavaScriptEnabled(true)
        _binding.webView.setWebViewClient(webViewClient)
    }

    /**
     * Any earlier callback is removed first so back presses are not handled twice; the new one is
     * tied to viewLifecycleOwner and goes away with the view.
     */
    override fun registerBackCallback() {
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // For example, after following two links inside the terms, two back presses return
                // to the first page and a third one pops the screen.
                if (_binding.webView.canGoBack()) {
                    _binding.webView.goBack()
                } else {
                    this@TermsAndConditionsController.findNavController()
                        .popBackStack()
                }
            }
        }.also { backCallback = it })
    }
}
