/*
 * Streams device locations, picking at each getLocationFlow call between the fused Play Services
 * client and the platform LocationManager, depending on whether Play Services reports SUCCESS.
 * Both flows are callbackFlows: collecting one sets the shared locationState to true, registers a
 * callback on the main looper and forwards each fix with trySend. When the collector cancels, or
 * the channel is closed, the callback is unregistered and locationState goes back to false. Each
 * collection registers its own callback.
 */
package location

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.*
import timber.log.Timber
import java.util.concurrent.TimeUnit

@SuppressLint("MissingPermission")
class LocationManagerFlow(
    private val application: Application,
) {
    /**
     * Set to true when a collection of either flow starts and to false when one ends; exposed
     * read-only through getLocationState.
     */
    private val locationState = MutableStateFlow(false)
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(application)
    /**
     * Requests a 1000 ms interval; the platform flow reuses intervalMillis so both paths poll at
     * the same rate.
     */
    private val locationRequest: LocationRequest = LocationRequest.Builder(TimeUnit.SECONDS.toMillis(1)).build()

    private val locationFlow: Flow<Location> = callbackFlow {
        locationState.value = true
        val callback = LocationResultCallback(this)
        fusedLocationClient.requestLocationUpdates(
            locationRequest, callback, Looper.getMainLooper()
        ).addOnFailureListener { e ->
            Timber.e(e)
            // Closing with the exception ends the flow with that error for the collector, and the
            // awaitClose block below still runs.
            close(e)
        }
        // Keeps the producer suspended until the collector cancels or the channel closes;
        // callbackFlow requires this call, and omitting it makes the flow fail at runtime.
        awaitClose {
            Timber.d("location updates removed")
            locationState.value = false
            fusedLocationClient.removeLocationUpdates(callback)
        }
    }

    /**
     * Without Play Services the platform LocationManager serves the updates instead: the GPS and network providers
     * that are enabled, every 1000 ms, starting with their latest known fix. Cold like [locationFlow].
     */
    private val platformLocationFlow: Flow<Location> = callbackFlow {
        locationState.value = true
        val manager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
            .filter { it == LocationManager.GPS_PROVIDER || it == LocationManager.NETWORK_PROVIDER }
        // Sends only the newest cached fix by time; for example, a GPS fix at time 1000 and a
        // network fix at 5000 send the network one. If no provider has a cached fix, nothing is
        // sent.
        providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let { trySend(it) }
        val listener = LocationListener { location -> trySend(location) }
        // One listener serves both providers, and minDistance 0 means no distance filtering. If
        // neither provider is enabled, nothing is registered and the flow emits nothing.
        providers.forEach { manager.requestLocationUpdates(it, locationRequest.intervalMillis, 0f, listener, Looper.getMainLooper()) }
        awaitClose {
            Timber.d("platform location updates removed")
            locationState.value = false
            manager.removeUpdates(listener)
        }
    }

    private fun isPlayServicesAvailable(): Boolean {
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application)
        // Any result other than SUCCESS, including ones Play Services could resolve, makes
        // getLocationFlow pick the platform path.
        return (resultCode == ConnectionResult.SUCCESS)
    }

    fun getLocationState(): StateFlow<Boolean> = locationState

    fun getLocationFlow(): Flow<Location> {
        return if (isPlayServicesAvailable()) {
            locationFlow
        } else {
            Timber.w("Google Play Services not available, using the platform location")
            platformLocationFlow
        }
    }

    private class LocationResultCallback(
        private val scope: ProducerScope<Location>
    ) : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result without a last location is skipped, and trySend's result is not checked, so
            // a fix the channel does not accept is dropped.
            val location = result.lastLocation ?: return
            Timber.d("onLocationResult %s", result)
            scope.trySend(location)
        }
    }
}
