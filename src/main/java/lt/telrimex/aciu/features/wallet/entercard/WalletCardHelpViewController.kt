/*
 * Shows the web page from the url navigation argument inside a top-bar fragment, with JavaScript
 * enabled. The page is loaded again on every onStart, and loading stops on onStop. The WebView is
 * destroyed when the content is recreated and when the fragment is destroyed.
 */
package lt.telrimex.aciu.features.wallet.entercard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import cardentry.WalletCardHelpArgs
import app.ui.binding.WebContentBinding
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.BaseTopBarFragment

class WalletCardHelpViewController : BaseTopBarFragment() {

    private val args by navArgs<WalletCardHelpArgs>()

    private var binding: WebContentBinding? = null

    override val headerText: String get() = resources.getString(R.string.card_help_header)

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // createContent can run again after the view is torn down, so the WebView from the
        // previous binding is destroyed before a new binding replaces it.
        binding?.webView?.destroy()
        binding = WebContentBinding.inflate(inflater, container, false).also {
            it.webView.settings.javaScriptEnabled = true
        }
        return binding!!.root
    }

    public override fun shouldShowTopBar(): Boolean = true

    override fun canNavigateBack(): Boolean = true

    override val screenName: String? get() = null

    override fun onDestroy() {
        super.onDestroy()
        binding?.webView?.destroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen reloads the URL from the beginning.
        binding?.webView?.loadUrl(args.url)
    }

    override fun onStop() {
        super.onStop()
        binding?.webView?.stopLoading()
    }
}
