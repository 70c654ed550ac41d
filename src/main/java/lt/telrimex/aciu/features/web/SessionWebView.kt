/*
 * A LinearLayout that inflates a WebView with a close button and loads pages through a
 * WebViewModel. loadPage hands the URL and token to the view model. observeUrl loads each URL the
 * view model emits, adding a Bearer Authorization header. The inner client reports page start,
 * finish and errors back to the view model. viewModel, lifecycleOwner and backClickListener are
 * lateinit, so callers must set them before calling setup or observeUrl.
 */
package lt.telrimex.aciu.features.web

import android.content.Context
import android.graphics.Bitmap
import android.util.AndroidRuntimeException
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.WebDialogBinding
import logging.Logger
import app.util2.WebViewHelper

class SessionWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var _binding: WebDialogBinding? = null

    /**
     * Throws if setup was not called or inflation failed; webViewOrNull and the pause, resume and
     * stop helpers use the nullable field instead.
     */
    private val binding: WebDialogBinding
        get() = _binding!!

    lateinit var backClickListener: () -> Unit
    lateinit var viewModel: WebViewModel
    lateinit var lifecycleOwner: LifecycleOwner

    val webView: WebView
        get() = binding.webView

    val webViewOrNull: WebView?
        get() = _binding?.webView

    /**
     * Set only by the first loadPage call, so later calls never move it.
     */
    private var baseUrl: String? = null

    private val webViewClient = SessionWebViewClient()

    /**
     * Rebuilt on every access from the current viewModel.token, and throws if the token is null at
     * that moment.
     */
    private val customHeaders: Map<String, String>
        get() = mutableMapOf(
            "Authorization" to "Bearer ${viewModel.token!!}"
        )

    fun destroyWebView() {
        _binding?.webView?.destroy()
    }

    fun setup(isBackVisible: Boolean = true) {
        // If inflation throws, the error is logged and reported to the view model, and setup
        // returns early, leaving _binding null.
        try {
            _binding = WebDialogBinding.inflate(LayoutInflater.from(context), this, true)
        } catch (e: AndroidRuntimeException) {
            Logger.error(e)
            viewModel.onRuntimeError(e)
            return
        }

        with(webView) {
            settings.javaScriptEnabled = true
            // Qualified so the field is assigned rather than WebView's own webViewClient property
            // inside the with block.
            webViewClient = this@SessionWebView.webViewClient
            with(WebViewHelper) { attachDownloadManager() }
            // Together with overview mode and the wide viewport, the minimal initial scale lets
            // the page zoom out to fit its width.
            setInitialScale(1);
            settings.loadWithOverviewMode = true;
            settings.useWideViewPort = true;
        }

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.acceptCookie()
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        cookieManager.flush()
        cookieManager.removeAllCookies { }

        binding.closeButton.visibility = if (isBackVisible) VISIBLE else GONE
        binding.closeButton.setOnClickListener { backClickListener.invoke() }
        orientation = VERTICAL
    }

    fun loadPage(url: String, token: String) {
        if (baseUrl == null) baseUrl = url
        viewModel.load(url, token)
    }

    fun onPauseWeb() {
        _binding?.webView?.onPause()
    }

    fun onResumeWeb() {
        _binding?.webView?.onResume()
    }

    fun observeUrl() {
        // The observer follows lifecycleOwner. Each emitted URL is loaded with the auth header,
        // and emissions are ignored while no binding exists.
        viewModel.url.observe(lifecycleOwner) { url ->
            _binding?.webView?.loadUrl(url, customHeaders)
        }
    }

    fun stopWeb() {
        _binding?.webView?.stopLoading()
    }

    fun setBackButtonVisibility(isBackVisible: Boolean) {
        // Unlike the Web helpers, this goes through the non-null binding and throws before setup.
        binding.closeButton.visibility = if (isBackVisible) VISIBLE else GONE
    }

    private inner class SessionWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Pairs with onPageStarted, so each page load shows progress and then hides it.
            viewModel.hideProgress()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            viewModel.showProgress()
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // The error code and the failing request's URL go to the view model; this callback can
            // fire for any resource request, not only the main page.
            viewModel.onWebError(error.errorCode, request.url.toString())
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Only the first loaded URL gets the authorization header
            if (request.url.toString() == baseUrl)
                view.loadUrl(request.url.toString(), customHeaders)
            else
                view.loadUrl(request.url.toString())
            // Returning true tells the WebView the navigation was handled here, so it does not
            // load the URL a second time.
            return true
        }
    }
}
