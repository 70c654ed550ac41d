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
     * Passes the manager's flow through; it is empty without Play Services.
     */
    fun getLocationFlow(): Flow<Location> {
        return locationManagerFlow
            .getLocationFlow()
    }
}
