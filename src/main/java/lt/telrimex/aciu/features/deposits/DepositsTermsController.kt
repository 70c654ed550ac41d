/*
 * Shows the deposits terms page in a WebView, in one of two modes chosen by the navigation
 * argument. In DISPLAY mode the content layout, action button and title are hidden and back
 * navigation is allowed. In AGREEMENT mode they are shown, and the action button navigates onward.
 * Each onStart asks the injected loader for the terms URL and loads it through loadTermsUrl, and
 * each onStop stops loading and disposes the loader, so the request repeats whenever the screen
 * becomes visible again. The binding lives from createContent until onDestroyView, where the
 * WebView is destroyed.
 */
package lt.telrimex.aciu.features.deposits

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.WebPageLayoutBinding
import app.voucher.DepositsTermsArgsProvider
import app.voucher.DepositsTermsControllerArgs
import app.voucher.TermsUrlLoader
import app.network2.setInsetsListener
import javax.inject.Inject
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.deposits.qr.DepositsTermsType

class DepositsTermsController : DepositsTermsFragmentBase() {

    /**
     * Nullable because it is set in createContent and cleared in onDestroyView; callbacks that run
     * after that see null and do nothing through the safe calls.
     */
    private var binding: WebPageLayoutBinding? = null
    private val viewModel by navArgs<DepositsTermsControllerArgs>()
    @Inject lateinit var presenter: TermsUrlLoader

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning false lets the WebView load every navigated URL itself instead of handing
            // it to another app.
            return false
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override val headerText: String get() = resources.getString(R.string.deposits_terms_title)

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebPageLayoutBinding.inflate(inflater, container, false)
        // Tapping anywhere on the content layout pops the back stack, or finishes the activity
        // when there is nothing to pop.
        binding?.contentLayout?.setOnClickListener {
            closeIfNoBackStack()
        }
        binding?.actionButton?.setOnClickListener {
            val action = DepositsTermsArgsProvider.create()
            navigateWithDirections(action)
        }

        when (viewModel.depositsTermsType) {
            DepositsTermsType.DISPLAY -> {
                binding?.contentLayout?.visibility = View.GONE
                binding?.actionButton?.visibility = View.GONE
                binding?.titleText?.visibility = View.GONE
            }
            DepositsTermsType.AGREEMENT -> {
                binding?.contentLayout?.visibility = View.VISIBLE
                binding?.actionButton?.visibility = View.VISIBLE
                binding?.titleText?.visibility = View.VISIBLE
            }
        }

        return binding!!.root
    }

    private fun closeIfNoBackStack() {
        // popBackStack returns false when nothing could be popped, so the activity is closed
        // instead, after resetting the skip-app-start-sync flag and with the close animation.
        if (findNavController().popBackStack().not()) {
            BaseLoggedInActivity.setSkipAppStartSync(false)
            requireActivity().finish()
            requireActivity().overridePendingTransition(
                R.anim.close_enter,
                R.anim.close_exit
            )
        }
    }

    override val screenName: String? get() = null
    override fun shouldShowTopBar(): Boolean = true
    override fun canNavigateBack(): Boolean =
        viewModel.depositsTermsType == DepositsTermsType.DISPLAY

    override fun applyInsetsPadding(view: View) {
        // The bottom inset goes to the binding root and the top inset to the view passed in, so
        // the page clears both system bars.
        view.setInsetsListener(
            consume = false,
            listener = { insets, view ->
                binding?.root?.setPadding(0, 0, 0, insets.bottom)
                view.setPadding(0, insets.top, 0, 0)
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed only after super.onDestroyView() has run.
        binding?.webView?.destroy()
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadTermsUrl(termsUrl: String) {
        binding?.subtitleText?.let {
            if (it.paintFlags and Paint.UNDERLINE_TEXT_FLAG == 0) {
                it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        }
        // The client is attached before loadUrl so that its URL handling also covers the first
        // page.
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.webViewClient = webViewClient
        binding?.webView?.loadUrl(termsUrl)
    }

    override fun onStart() {
        super.onStart()
        presenter.loadTermsUrl { loadTermsUrl(it) }
    }

    override fun onStop() {
        super.onStop()
        binding?.webView?.stopLoading()
        presenter.dispose()
    }
}
