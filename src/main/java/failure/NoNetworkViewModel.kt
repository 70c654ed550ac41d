package failure

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import event.Event

/**
 * Watches the device's connectivity for the no-network screen and emits one event when a network comes back.
 */
class NoNetworkViewModel(application: Application) : AndroidViewModel(application) {

    /** What the screen logs when the connection is back. */
    data class ConnectionMessage(val text: String)

    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val _connectionEvent = MutableLiveData<Event<ConnectionMessage>>()
    val connectionEvent: LiveData<Event<ConnectionMessage>> get() = _connectionEvent

    private var registered = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            _connectionEvent.postValue(Event(ConnectionMessage("network available: $network")))
        }
    }

    /** Starts watching when [listen] is set; a second start while watching does nothing. */
    fun startListening(listen: Boolean) {
        if (!listen || registered) return
        connectivityManager.registerDefaultNetworkCallback(callback)
        registered = true
    }

    /** Stops watching when [listen] is set and a watch is running. */
    fun stopListening(listen: Boolean) {
        if (!listen || !registered) return
        connectivityManager.unregisterNetworkCallback(callback)
        registered = false
    }

    override fun onCleared() {
        stopListening(true)
    }
}
