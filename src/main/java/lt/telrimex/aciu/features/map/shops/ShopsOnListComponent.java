package lt.telrimex.aciu.features.map.shops;

/**
 * @file: ShopsOnListComponent.java
 * Fragment component to inject into fragment
 */
public interface ShopsOnListComponent {
    /**
     * Called at most once per controller, from HiltListFragmentBase.injectOnce.
     */
    void inject(ShopsOnListController controller);
}
