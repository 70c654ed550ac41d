/*
 * Shows the coupon rules page in a WebView, with the URL supplied by the view model. Load errors
 * go to the view model, come back through its errors LiveData and are passed to handleError. The
 * back button navigates up. Both observers are bound to the view lifecycle, so they stop when the
 * view is destroyed while the view model survives.
 */
package lt.telrimex.aciu.features.aciu.coupons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.WebViewBinding3
import logging.Logger
import lt.telrimex.app.R
import rules.CouponRulesViewModel

class CouponRulesController : CouponRulesFragmentBase() {
    private var _binding: WebViewBinding3? = null
    private val viewModel by viewModels<CouponRulesViewModel>()
    override val screenName: String get() = getString(R.string.coupon_rules_title)
    private val binding: WebViewBinding3
        get() = _binding!!
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The base class result is ignored; this fragment returns its own inflated root.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so the root gets its layout params only when the fragment
        // manager attaches it.
        _binding = WebViewBinding3.inflate(LayoutInflater.from(activity))
        binding.run {
            setupWebView()
            observeErrors()
            backBtn.setOnClickListener(::onBackClicked)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance lives on.
        _binding = null
    }

    private fun onBackClicked(v: View) {
        findNavController().navigateUp()
    }

    /**
     * Built once per fragment instance and attached again to each new WebView created in
     * onCreateView.
     */
    private val webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Logger.log("page loaded: %s", url)
                }

                override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError
                ) {
                    super.onReceivedError(view, request, error)
                    // Only the numeric error code and the failing request URL are forwarded; what
                    // then appears on errors depends on the view model.
                    viewModel.onReceivedError(error.errorCode, request.url.toString())
                }
            }

    private fun observeErrors() {
        viewModel.errors.observe(viewLifecycleOwner) { errorTuple ->
            errorTuple?.also { handleError(it.first, it.second) }
        }
    }

    private fun WebViewBinding3.setupWebView() {
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = webViewClient
        // Each non-null URL is loaded into the current binding's WebView, and a null value is
        // ignored.
        viewModel.url.observe(viewLifecycleOwner) { url -> url?.also { binding.webView.loadUrl(it) } }
    }
}
