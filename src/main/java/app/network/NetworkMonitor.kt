/*
 * Reports connectivity to one listener. isConnected checks the active network on demand. register
 * and unregister attach and detach a system callback that fires when a Wi-Fi or cellular network
 * with validated internet becomes available or is lost. The listener can be set or replaced at any
 * time and is read on each callback.
 */
package app.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import timber.log.Timber

class NetworkMonitor(application: Application) {
    private val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Timber.v("onAvailable")
            // onAvailable fires for each matching network, so the listener may hear it more than
            // once. Likewise, onLost for one network does not mean that no other network remains.
            listener?.onNetworkAvailable()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Timber.v("onLost")
            listener?.onNetworkLost()
        }
    }
    var listener: NetworkStateListener? = null

    /**
     * Connected means the active network offers internet and has been validated by the system.
     * Having no active network, or no capabilities for it, gives false.
     */
    fun isConnected(): Boolean {
        return connectivityManager.getNetworkCapabilities(
            connectivityManager.activeNetwork
        )?.run {
            hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } ?: return false
    }

    fun register() {
        connectivityManager.registerNetworkCallback(
            createNetworkRequest(),
            networkCallback
        )
    }

    /**
     * Transport types are alternatives, so a network qualifies over either Wi-Fi or cellular, as
     * long as it also has validated internet.
     */
    private fun createNetworkRequest(): NetworkRequest {
        return NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
    }

    fun unregister() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    interface NetworkStateListener {
        fun onNetworkAvailable()
        fun onNetworkLost()
    }
}
