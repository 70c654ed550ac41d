package location

import android.location.Location
import kotlinx.coroutines.flow.Flow

/**
 * Provides a flow of location updates
 */
class LocationFlowProvider(
    private val locationManagerFlow: LocationManagerFlow,
) {
    private val locationState = locationManagerFlow.getLocationState()

    /**
     * Passes the manager's flow through; without Play Services it comes from the platform LocationManager.
     */
    fun getLocationFlow(): Flow<Location> {
        return locationManagerFlow
            .getLocationFlow()
    }
}
