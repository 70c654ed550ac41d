package lt.telrimex.aciu.features.map;

import I0.u_2;

import lt.telrimex.app.R;

/**
 * @file: MapModule.java
 * Provides navigation directions for map related screens
 */
public class MapModule {

    /**
     * Each call returns a new object wrapping the map-to-shops action id.
     */
    public static u_2 createIconSource() {
        return new I0.a_2(R.id.action_showMapFragment_to_showShopsFragment);
    }
}
