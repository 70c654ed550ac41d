/*
 * Hosts a WebView for adding a card, or changing one when the changeCard argument is set, followed
 * by a PIN step, while AddWebViewPresenter drives the flow through the ResultView callbacks. Each
 * onStart attaches the fragment and reports the current step, whether a URL was loaded, and the
 * card result from the arguments. The presenter answers with openUrl, with showLoading or
 * hideLoading, which set the step to ADD_PIN and open a PIN create or confirm screen, and with
 * showResult or close. The PIN screens reply through the "PinRequest" fragment result, which goes
 * back to the presenter. WebView load and HTTP errors are logged and forwarded to the presenter
 * with a localized message.
 */
package lt.telrimex.aciu.features.wallet.webview

import app.ui.AddWebViewControllerEditArgs as AddCardArgs
import app.ui.ResultView
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.failure.FailureControllerArgs
import javax.inject.Inject
import logging.Logger.AppLogger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.pin.edit.PinScreenType
import lt.telrimex.aciu.features.result.failure.FailureType
import lt.telrimex.aciu.features.result.success.SuccessDataHolder
import lt.telrimex.aciu.features.wallet.entercard.AddCardResult
import app.util2.CrashReporter
import app.util2.WebViewHelper

class AddWebViewControllerEdit : WebViewEditFragmentBase(), ResultView {

    @Inject
    lateinit var addCardWebViewPresenter: AddWebViewPresenter
    /**
     * The last PIN returned by a PIN screen. It stays null until a result arrives and survives
     * recreation through KEY_PIN_CONFIRMED.
     */
    private var pinValue: String? = null

    private lateinit var webView: WebView
    /**
     * Set only by openUrl and not saved in instance state, so a recreated fragment reports false
     * again.
     */
    private var urlLoaded = false
    /**
     * Starts at ADD_CARD and becomes ADD_PIN just before navigating to a PIN screen. It is saved
     * and restored with instance state.
     */
    private var currentStep: Step? = Step.ADD_CARD
    private var addCardResult: AddCardResult? = null
    private var isEditMode = false

    enum class Step {
        ADD_CARD,
        ADD_PIN,
    }

    override val headerText: String
        get() = resources
            .getString(R.string.addCardHeader)

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.wallet_web_view,
            container,
            false
        )
        webView = view.findViewById(R.id.webView)
        val addCardArgs = AddCardArgs.fromBundle(
            requireArguments()
        )
        addCardResult = addCardArgs.addCardResult
        isEditMode = addCardArgs.changeCard
        // The state is non-null only when the fragment is recreated. onSaveInstanceState always
        // writes both keys, so the step and PIN come back exactly as they were saved.
        if (savedInstanceState != null) {
            AppLogger.log("restoring state")
            currentStep = savedInstanceState.getSerializable(KEY_STATE) as Step?
            pinValue = savedInstanceState.getString(KEY_PIN_CONFIRMED)
        }
        return view!!
    }

    override fun shouldShowTopBar() = true

    override val screenName: String
        get() = resources
            .getString(R.string.addCardScreenName)


    override fun onDestroyView() {
        // Called before super so the WebView is torn down while its view hierarchy is still
        // attached.
        webView.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the WebView's own pause and resume state in step with the fragment's.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the step and the PIN are persisted; addCardResult and isEditMode are read again
        // from the arguments on recreation.
        outState.putSerializable(KEY_STATE, currentStep)
        outState.putString(KEY_PIN_CONFIRMED, pinValue)
    }

    override fun onStart() {
        super.onStart()
        AppLogger.log("onStart")
        addCardWebViewPresenter.view = this
        // onStart also runs when returning from a PIN screen, so the presenter gets the updated
        // step each time. The !! throws if the arguments carried no addCardResult.
        addCardWebViewPresenter.onPageStateChanged(currentStep!!, urlLoaded, addCardResult!!)
    }

    override fun onStop() {
        super.onStop()
        addCardWebViewPresenter.view = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true

        //wipe before use
        webView.clearHistory()
        webView.clearCache(true)
        webView.clearFormData()

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Every load goes to the network and skips the HTTP cache, which matches the cache
        // clearing just above.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = false

        // JavaScript alerts are swallowed by AlertChromeClient instead of showing a dialog.
        webView.webChromeClient = AlertChromeClient()
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                AppLogger.log("onPageFinished %s", url)
                CrashReporter.log(TAG, "page loading finished: $url")
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                AppLogger.log("onPageStarted %s", url)
                CrashReporter.log(TAG, "page loading started: $url")
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                val error = WebViewHelper.getErrorMessage(errorCode, activity!!)
                addCardWebViewPresenter.onReceivedError(errorCode, description, error)
                val shortMessage = "$errorCode, $failingUrl, description: $description"
                AppLogger.log("onReceivedError: %s", shortMessage)
                CrashReporter.log(TAG, "onReceivedError: $errorCode, description: $description, failing url$failingUrl")
            }

            // WebView calls this for HTTP status codes of 400 and above, including subresources.
            // For a 404 with reason "Not Found", shortMessage reads "404, <request url>,
            // description: Not Found".
            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, error: WebResourceResponse) {
                super.onReceivedHttpError(view, request, error)
                val shortMessage = "${error.statusCode}, ${request.url}, description: ${error.reasonPhrase}"
                addCardWebViewPresenter.onHttpError(error.statusCode, shortMessage,
                    getString(R.string.webViewHttpError)
                )
                CrashReporter.log(TAG, "onReceivedHttpError: $shortMessage")
                AppLogger.log("onReceivedHttpError: %s", shortMessage)
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                AppLogger.log("shouldOverrideUrlLoading %s", url)
                CrashReporter.log(TAG, "loading url: $url")
                // Returning false lets the WebView load every URL itself; this override only logs
                // it.
                return false
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                AppLogger.log("shouldOverrideUrlLoading %s", url)
                CrashReporter.log(TAG, "loading url: $url")
                return false
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                val message = WebViewHelper.getErrorMessage(error.errorCode, activity!!)
                addCardWebViewPresenter.onReceivedError(error.errorCode, error.description.toString(), message)
                val shortMessage = "${error.errorCode}, ${request.url}, description: ${error.description}"
                AppLogger.log("onReceivedError: %s", shortMessage)
                CrashReporter.log(TAG, "onReceivedError: ${error.errorCode}, description: ${error.description}, failing url${request.url}")
            }
        }
        registerPinListener()
    }

    override fun showResult(success: Boolean) {
        AppLogger.log("showResult: %b", success)
        // On success, the card-added title and message are shown on the success screen. Otherwise
        // the error screen opens with PAYMENT_LIMITATION and pops up to and including cardWebView,
        // so Back does not return to this page.
        if (success) {
            val data = SuccessDataHolder(R.string.cardAddedTitle, true, R.string.cardAddedMessage, true)
            navigateWithDirections(
                WebViewNavDirections.toSuccess(data))
        } else {
            navigate(
                R.id.error,
                FailureControllerArgs.Builder()
                    .setType(FailureType.PAYMENT_LIMITATION)
                    .build().toBundle(), NavOptions.Builder()
                    .setPopUpTo(R.id.cardWebView, true))
        }
    }

    override fun close() {
        findNavController().popBackStack()
    }

    override fun showLoading() {
        // The step is set before navigating, so the next onStart and any PIN result report
        // ADD_PIN.
        currentStep = Step.ADD_PIN
        val pinAction = WebViewNavDirections
            .toPinEdit(PinScreenType.CREATE_PIN_ENTER_NEW_FORWARD)
        navigateWithDirections(
            pinAction
        )
    }

    override fun hideLoading() {
        currentStep = Step.ADD_PIN
        // The confirm screen takes PinScreenType from the pin package, which is a different type
        // from the pin.edit one used in showLoading.
        val pinAction = WebViewNavDirections
            .toPinConfirm(lt.telrimex.aciu.features.pin.PinScreenType.CONFIRM)
        navigateWithDirections(
            pinAction
        )
    }

    override fun openUrl(url: String?) {
        // The flag is set before loading, so every later onStart tells the presenter a URL was
        // already requested.
        urlLoaded = true
        webView.loadUrl(url!!)
    }

    private fun registerPinListener() {
        // The listener is tied to this fragment's lifecycle, so results are delivered only while
        // it is at least STARTED, after onStart has reattached the presenter. If the bundle has no
        // "Pin" key, pinValue becomes null and null is passed on.
        parentFragmentManager.setFragmentResultListener("PinRequest", this) { _, bundle ->
            pinValue = bundle.getString("Pin")
            addCardWebViewPresenter.onPinConfirmed(
                currentStep!!,
                addCardResult!!.id,
                pinValue,
                isEditMode
            )
        }
    }

    internal class AlertChromeClient : WebChromeClient() {
        /**
         * Cancelling completes the alert as if it were dismissed, and returning true tells the
         * WebView that no dialog should be shown.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            result.cancel()
            return true
        }
    }

    companion object {
        /**
         * Tag used for the CrashReporter breadcrumbs logged by the WebView client.
         */
        val TAG: String = AddWebViewControllerEdit::class.java.simpleName
        /**
         * Bundle keys for the saved step and PIN; they must match between onSaveInstanceState and
         * createContent.
         */
        private const val KEY_STATE = "state"
        private const val KEY_PIN_CONFIRMED = "key_pin_confirmed"
    }
}
