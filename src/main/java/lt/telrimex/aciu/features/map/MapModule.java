package lt.telrimex.aciu.features.map;

import androidx.navigation.NavDirections;
import lt.telrimex.app.R;

/**
 * @file: MapModule.java
 * Provides navigation directions for map related screens
 */
public class MapModule {

    /**
     * Each call returns a new object wrapping the map-to-shops action id.
     */
    public static NavDirections createIconSource() {
        return new androidx.navigation.ActionOnlyNavDirections(R.id.action_showMapFragment_to_showShopsFragment);
    }
}
