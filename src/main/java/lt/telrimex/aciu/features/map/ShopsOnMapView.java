/*
 * The callbacks ShopMapPresenter uses to drive the shop map screen: filling the search
 * suggestions, reporting the user's location, showing one shop's details, storing and drawing the
 * shop list, and moving the camera.
 */
package lt.telrimex.aciu.features.map;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import lt.telrimex.aciu.model.ShopInfo;

import app.injection.DismissListener;
import app.injection.ErrorView;

public interface ShopsOnMapView extends ErrorView, DismissListener {

	void setAutocompleteItems(List<ShopInfo> list);

	void updateUserLocation(Location location);

	void showShopDetails(ShopInfo shop);

	void setShopList(List<ShopInfo> list);

	void displayShopsOnMap(List<ShopInfo> list);

	void moveCameraTo(LatLng latLng, float zoom, boolean animate);

}
