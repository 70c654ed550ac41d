/*
 * Shows a receipt page in a WebView and lets the page's JavaScript hand over a PDF, which the user
 * saves through the system document picker. onViewCreated wires the web view, starts collecting
 * the receipt view model's state and effects, and asks it to load the receipt; a load effect then
 * opens the URL with its token. The page calls onBlobDataReady through the "Android" interface
 * added in onResume. The base64 payload waits in pendingBase64Data until the picker returns, is
 * then decoded and written to the chosen document, and is cleared.
 */
package lt.telrimex.aciu.features.receipt.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.WebViewBinding
import app.network.ErrorMessageResolver
import javax.inject.Inject
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.launch
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.features.web.WebViewModel
import java.io.IOException

@AndroidEntryPoint
class ReceiptWebFragment : HiltReceiptWebFragment() {

    /**
     * Set in createContent and nulled in onDestroyView, so it holds a binding only while the view
     * exists.
     */
    private var binding: WebViewBinding? = null

    // PDF content waiting for the user to pick a save location
    private var pendingBase64Data: String = ""

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires.
     */
    private val createDocumentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleCreateDocumentResult(result)
    }

    @Inject
    lateinit var errorHandler: ErrorMessageResolver

    private val receiptViewModel: ReceiptWebViewModel by viewModels()

    private val webViewModel: WebViewModel by viewModels()

    /**
     * Throws a NullPointerException if read before createContent or after onDestroyView.
     */
    private val fragmentBinding: WebViewBinding
        get() = binding!!

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = fragmentBinding.sessionWebView
        webView.viewModel = webViewModel
        webView.lifecycleOwner = viewLifecycleOwner
        webView.setup(false)
        webView.observeUrl()

        // Web errors are shown with replace set to true. Download progress is only forwarded to
        // the receipt view model.
        webViewModel.state.observe(viewLifecycleOwner) { event ->
            when (event) {
                is WebViewModel.WebEvent.WebErrorEvent -> handleErrorWithReplace(
                    event.error.first,
                    event.error.second,
                    true
                )

                is WebViewModel.WebEvent.WebDownloadEvent -> receiptViewModel.onWebProgressChanged(
                    event.inProgress
                )
            }
        }
    }

    private fun observeEffects() {
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so
            // fragmentBinding is only read while the view is alive.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                receiptViewModel.getEffects().collect { effect ->
                    when (effect) {
                        is ReceiptWebViewModel.LoadUrlSideEffect -> {
                            val webView = fragmentBinding.sessionWebView
                            webView.loadPage(effect.url, effect.token)
                        }

                        is ReceiptWebViewModel.ErrorSideEffect -> handleErrorWithReplace(
                            effect.throwable,
                            effect.message,
                            true
                        )
                    }
                }
            }
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                receiptViewModel.getState().collect { state ->
                    val binding = fragmentBinding
                    // INVISIBLE hides the page but keeps its layout space while the loading
                    // message shows; when progress is false, the page is shown again and the
                    // progress is dismissed.
                    if (state.progress) {
                        binding.sessionWebView.visibility = View.INVISIBLE
                        showMessage(R.string.receipt_loading)
                    } else {
                        binding.sessionWebView.visibility = View.VISIBLE
                        dismissProgress()
                    }
                }
            }
        }
    }

    /**
     * Called from page JavaScript on a WebView thread; lifecycleScope.launch moves the work onto
     * the main thread, where the picker can be started. The data URL prefix is stripped, leaving
     * the bare base64 payload; input without that prefix passes through unchanged.
     */
    @JavascriptInterface
    fun onBlobDataReady(base64Data: String) {
        lifecycleScope.launch {
            launchCreateDocument(base64Data.replace("data:application/pdf;base64,", ""))
        }
    }

    @JavascriptInterface
    fun onBlobError(error: String) {
        // The page's error text is wrapped in an Exception so the resolver can turn it into a user
        // message.
        val exception = Exception(error)
        lifecycleScope.launch {
            errorHandler.getErrorMessage(exception).also {
                handleError(exception, it)
            }
        }
    }

    @OptIn(ExperimentalEncodingApi::class)
    private fun saveBlobToUri(uri: Uri) {
        // Guards against a picker result that arrives with no pending data.
        if (pendingBase64Data.isEmpty()) {
            Logger.logMessage("Pending pdf file is empty")
            handleError(
                Exception("empty pdf file"),
                getString(R.string.pdf_save_error)
            )
            return
        }
        try {
            val resolver = requireContext().contentResolver
            // If openOutputStream returns null, nothing is written and no error is shown.
            resolver.openOutputStream(uri)?.use { outputStream ->
                val bytes = try {
                    // The 0 is the start index in the string. Invalid base64 throws an exception,
                    // which is caught below.
                    Base64.decode(pendingBase64Data, 0)
                } catch (exception: Exception) {
                    Logger.logException(exception)
                    handleError(exception, getString(R.string.pdf_save_error))
                    // Leaves saveBlobToUri from inside use, which still closes the stream.
                    return
                }
                outputStream.write(bytes)
                outputStream.flush()
            }
        } catch (exception: IOException) {
            Logger.logException(exception)
            handleError(exception, getString(R.string.pdf_save_error))
        }
    }

    private fun launchCreateDocument(base64Data: String) {
        pendingBase64Data = base64Data
        // Points the picker at the Downloads folder on primary storage; EXTRA_INITIAL_URI is only
        // honoured from API 26, hence the version check.
        val dirUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + Environment.DIRECTORY_DOWNLOADS)
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/pdf"
            putExtra(Intent.EXTRA_TITLE, buildPdfFileName())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, dirUri)
            }
        }
        createDocumentLauncher.launch(intent)
    }

    private fun buildPdfFileName(): String {
        val receiptId = requireArguments().getLong("receipt_id")
        val receiptDate = requireArguments().getString("receipt_date", "")
        // The date wins when present. For example, an empty date and id 42 give the prefix
        // followed by "42.pdf"; a missing id reads as 0.
        val idOrDate = if (receiptDate.isEmpty()) receiptId else receiptDate
        return getString(R.string.receipt_file_name_prefix) + idOrDate + ".pdf"
    }

    /**
     * A cancelled picker or a null URI writes nothing, but the pending data is still cleared
     * below.
     */
    private fun handleCreateDocumentResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                saveBlobToUri(uri)
            }
        }
        pendingBase64Data = ""
    }

    override val headerText: String
        get() = resources.getString(R.string.receipt_header)

    override val screenName: String
        get() = getString(R.string.receipt_screen_name)

    override fun shouldShowTopBar(): Boolean = true

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebViewBinding.inflate(inflater, container, false)
        val binding = fragmentBinding
        binding.sessionWebView.viewModel = webViewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the addObserver in onViewCreated. The web view is destroyed before the binding is
        // nulled, because fragmentBinding fails afterwards.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(webViewModel)
        fragmentBinding.sessionWebView.destroyWebView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        fragmentBinding.sessionWebView.onPauseWeb()
    }

    override fun onResume() {
        super.onResume()
        fragmentBinding.sessionWebView.onResumeWeb()
        // The interface is only added when a WebView instance exists; if webViewOrNull is null,
        // the page cannot reach onBlobDataReady or onBlobError.
        fragmentBinding.sessionWebView.webViewOrNull?.addJavascriptInterface(this, "Android")
    }

    override fun onStop() {
        super.onStop()
        fragmentBinding.sessionWebView.stopWeb()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        observeState()
        observeEffects()
        // Starts loading before the process observer is attached. A missing receipt_id reads as 0.
        receiptViewModel.load(requireArguments().getLong("receipt_id"))
        ProcessLifecycleOwner.get().lifecycle.addObserver(webViewModel)
    }

    companion object
}
