/*
 * Shows a terms page in a WebView whose URL comes from the view model's state, and reports the
 * user's decision to the caller as a fragment result under "terms_request". Tapping the action
 * button calls agree on the view model, whose side effects drive the progress message, error
 * handling and, on success, a true result followed by popping the back stack or finishing the
 * activity. Back presses and hideKeyboard report a false result instead. WebView load errors go to
 * the view model as error codes. Both collectors run only while the view is started, and the
 * binding exists only between createContent and onDestroyView.
 */
package lt.telrimex.aciu.features.sg.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.ui.binding.ResultBinding
import app.network2.setInsetsListener
import kotlinx.coroutines.launch
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import app.util2.WebViewHelper

class SGTermsFragment : SGTermsFragmentBase() {

    private var _binding: ResultBinding? = null
    /**
     * Valid only between createContent and onDestroyView; reading it outside that window throws
     * through the !! operator.
     */
    private val binding: ResultBinding
        get() = _binding!!

    override val headerText: String
        get() = getString(R.string.KVG_TITLE)

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ResultBinding.inflate(inflater, container, false)
        with(binding.webView) {
            settings.javaScriptEnabled = true
            // The webViewClient property is declared further down, but property initializers run
            // during construction, so it is already set when createContent is called.
            webViewClient = this@SGTermsFragment.webViewClient
        }

        binding.actionButton.setOnClickListener(::onAcceptClicked)
        return binding.root
    }

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    override fun hideKeyboard() {
        // Each call sends a false result before the base behaviour runs.
        reportDeclined()
        super.hideKeyboard()
    }

    override fun canNavigateBack(): Boolean {
        return true
    }

    override val screenName: String
        get() = getString(R.string.TERMS)

    override fun applyInsetsPadding(view: View) {
        view.setInsetsListener({ insets, v ->
            v.setPadding(0, insets.top, 0, insets.bottom)
        }, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before the binding is cleared, because the binding getter
        // throws once _binding is null.
        binding.webView.destroy()
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        // onStop comes before onDestroyView, so the binding is still available here.
        binding.webView.stopLoading()
    }

    private fun onAcceptClicked(view: View) {
        viewModel.agree()
    }

    private val viewModel: SGTermsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        observeEffects()
    }

    private fun observeEffects() {
        lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it is
            // started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect ->
                    Logger.i("new effect: %s", effect)
                    when (effect) {
                        SGTermsViewModel.SideEffect.AgreeSuccess -> onAgreeSuccess()
                        is SGTermsViewModel.SideEffect.ErrorSideEffect -> onError(effect)
                        SGTermsViewModel.SideEffect.ShowProgress -> onShowProgress()
                        SGTermsViewModel.SideEffect.HideProgress -> onHideProgress()
                    }
                }
            }
        }
    }

    private fun onHideProgress() {
        dismissProgress()
    }

    private fun onShowProgress() {
        showMessage(R.string.MESSAGE_LOADING)
    }

    private fun onError(effect: SGTermsViewModel.SideEffect.ErrorSideEffect) {
        // terms_error lets the caller tell a failure apart from a plain decline, which sends only
        // terms_result false.
        setFragmentResult("terms_request", bundleOf("terms_result" to false, "terms_error" to true))
        handleErrorWithReplace(effect.error, effect.message, true)
    }

    private fun onAgreeSuccess() {
        finishWithResult()
    }

    private fun observeState() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    binding.webView.loadUrl(state.url)
                }
            }
        }
    }

    private fun finishWithResult() {
        setFragmentResult("terms_request", bundleOf("terms_result" to true))
        // Nothing left to go back to: leave the activity instead
        if (!findNavController().popBackStack()) {
            BaseLoggedInActivity.setSkipAppStartSync(false)
            requireActivity().finish()
            requireActivity().overridePendingTransition(
                R.anim.back_enter,
                R.anim.back_exit
            )
        }
    }

    private fun reportDeclined() {
        setFragmentResult("terms_request", bundleOf("terms_result" to false))
    }

    override fun handleOnBackPressed() {
        reportDeclined()
        super.handleOnBackPressed()
    }

    private val webViewClient = object : WebViewClient() {
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Only the numeric error code is passed on, and the view model decides how to react.
            viewModel.handleError(error.errorCode)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning true stops the WebView from loading the request. The decision is left to
            // WebViewHelper, called with an empty list.
            return WebViewHelper.shouldBlockUrl(requireContext(), request, false, ArrayList())
        }
    }

    companion object
}
