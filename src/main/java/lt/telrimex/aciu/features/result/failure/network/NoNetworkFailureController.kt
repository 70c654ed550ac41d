/*
 * Screen for a missing network connection that, when the navigation argument listenForConnection
 * is true, watches connection events and leaves through goBack once one arrives. Listening starts
 * in onResume and stops in onPause, and both calls pass the same flag to the view model.
 */
package lt.telrimex.aciu.features.result.failure.network

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import failure.NoNetworkArgs
import failure.NoNetworkViewModel
import logging.Logger.AppLogger

class NoNetworkFailureController: HiltNoNetworkFailureController() {
    private val viewModel by viewModels<NoNetworkViewModel>()
    val navArgs by navArgs<NoNetworkArgs>()
    override fun onPause() {
        super.onPause()
        viewModel.stopListening(navArgs.listenForConnection)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("NoNetworkFailureController start")
        viewModel.startListening(navArgs.listenForConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the flag false no observer is attached, so connection events never close this
        // screen.
        if (!navArgs.listenForConnection) {
            return
        }
        // Bound to viewLifecycleOwner so the observer goes away with the view; a null from
        // getContentIfNotHandled skips the event, otherwise its text is logged and the screen
        // closes.
        viewModel.connectionEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { message ->
                AppLogger.log(message.text)
                goBack()
            }
        }
    }
}
