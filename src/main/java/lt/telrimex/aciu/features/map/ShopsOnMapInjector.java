/*
 * Writes the map presenter into the controller's package-visible field.
 */
package lt.telrimex.aciu.features.map;

public final class ShopsOnMapInjector {
  public static void setPresenter(ShopsOnMapController instance, ShopMapPresenter presenter) {
    instance.presenter = presenter;
  }
}
