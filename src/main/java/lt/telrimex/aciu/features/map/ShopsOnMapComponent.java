package lt.telrimex.aciu.features.map;

/**
 * @file: ShopsOnMapComponent.java
 * Fragment component to inject into fragment
 */
public interface ShopsOnMapComponent {
    /**
     * Called at most once per controller, from HiltMapFragmentBase.injectOnce.
     */
    void inject(ShopsOnMapController controller);
}
