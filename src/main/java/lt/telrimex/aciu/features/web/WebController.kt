/*
 * Shows a web page whose URL comes from navigation arguments and loads it with the stored account
 * access token. The bound web view gets a back handler, the view lifecycle and the shared view
 * model, then runs its setup. The view model sends download progress and error events through
 * LiveData, and the fragment turns them into messages or error handling. The page loads again on
 * every start. When the view is torn down, the web view is stopped and destroyed before the
 * binding is dropped.
 */
package lt.telrimex.aciu.features.web

import timber.log.Timber
import androidx.navigation.findNavController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.auth2.AccountStore
import app.ui.binding.WebSessionBinding2 as WebSessionBinding
import javax.inject.Inject
import lt.telrimex.app.R
import navargs.WebControllerArgs

class WebController : WebFragmentBase() {

    @Inject lateinit var accountHelper: AccountStore

    private var _binding: WebSessionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because any access while _binding is null
     * throws.
     */
    private val binding: WebSessionBinding get() = _binding!!

    val args by navArgs<WebControllerArgs>()

    private val viewModel by viewModels<WebViewModel>()

    lateinit var url: String

    override val screenName: String get() = getString(R.string.app_web_events)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Set on each view creation, so loadUrl in onStart always sees a value.
        url = args.url
        _binding = WebSessionBinding.inflate(inflater)
        binding.webView.apply {
            // Back presses inside the web view pop the navigation back stack rather than closing
            // the activity.
            backClickListener = { findNavController().popBackStack() }
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@WebController.viewModel
            setup()
            observeUrl()
        }
        // Called after the web view is wired, so the view model is observed with the same view
        // lifecycle the web view uses.
        observeViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        binding.webView.apply {
            // Runs while the binding still exists, because after _binding is cleared, binding
            // would throw.
            stopWeb()
            destroyWebView()
        }
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPauseWeb()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResumeWeb()
    }

    override fun onStart() {
        super.onStart()
        // Because this runs on every start, returning to the screen reloads the page.
        loadUrl()
    }

    private fun loadUrl() {
        Timber.d("loading url: %s", url)
        // Requires a signed-in account, since a null access token throws here.
        binding.webView.loadPage(url, accountHelper.getAccessToken()!!)
    }

    private fun observeViewModel() {
        // The view model shows web errors only while started, which it learns as a lifecycle observer.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        viewModel.state.observe(viewLifecycleOwner) { event ->
            when (event) {
                is WebViewModel.WebEvent.WebDownloadEvent -> {
                    // A true flag shows the downloading alert and a false flag dismisses the
                    // progress display.
                    if (event.inProgress) {
                        showMessage(R.string.app_alert_downloading)
                    } else {
                        dismissProgress()
                    }
                }
                is WebViewModel.WebEvent.WebErrorEvent -> {
                    val (error, message) = event.error
                    handleErrorWithReplace(error, message, true)
                }
            }
        }
    }
}
