/*
 * Shows shops as clustered markers on a Google map, with a top-bar autocomplete search and a
 * bottom sheet that shows one shop's details. ShopMapPresenter drives the screen through the
 * ShopsOnMapView callbacks, and any work that needs the map goes through runWhenMapReady, which
 * runs it at once or queues it until onMapReady supplies the map. onViewCreated prepares the
 * MapView, the bottom sheet and the location permission. onStart attaches the presenter, hands it
 * the shop list and asks for the map. onStop detaches the presenter, saves the camera position and
 * drops the map, so later requests queue again until the next onMapReady.
 */
package lt.telrimex.aciu.features.map;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import app.review.ReviewDialogKt;
import app.ui.binding.MapSheetBinding;
import app.util2.KeyboardUtils;
import app.util2.ViewUtils;

import lt.telrimex.app.ColorIds;
import lt.telrimex.app.R;
import lt.telrimex.aciu.base.fragment.NavigationExtensionsKt;
import lt.telrimex.aciu.common.ui.font.widget.AppAutoCompleteTextView;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.TopBar;
import lt.telrimex.aciu.model.ShopInfo;

public class ShopsOnMapController extends HiltMapFragmentBase implements ShopsOnMapView, OnMapReadyCallback {

    /**
     * Used without null checks in onStart and onStop, so it must be assigned before the fragment
     * starts.
     */
    public ShopMapPresenter presenter;

    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;

    private GoogleMap googleMap;
    /**
     * Saved in onStop and reapplied in onMapReady, so returning to the screen keeps the previous
     * viewport instead of the default one.
     */
    private CameraPosition lastCameraPosition;
    private MapSheetBinding binding;

    private AlertDialog dialog;
    private AppAutoCompleteTextView autocomplete;
    private ShopInfoAdapter adapter;

    /**
     * Read in onViewCreated before onStart switches to ADJUST_PAN, and restored in onStop.
     */
    private int savedSoftInputMode;
    private Location lastLocation;

    /**
     * Set from the item_click fragment result and consumed only in onMapReady, after any queued
     * map callbacks.
     */
    private ShopInfo pendingShop;
    /**
     * Requests made before the map is ready are chained and run in order.
     */
    private ShopMapPresenter.MapReadyCallback pendingMapCallback;
    /**
     * The field is final; setShopList refills it in place, so the reference handed to the
     * presenter in onStart stays the same list.
     */
    private final List<ShopInfo> shops = new ArrayList<>();

    /**
     * Posted with a delay by showShopDetails, and cancelled on a map click, on collapse and in
     * onDestroyView. The binding check skips the work once the view is gone.
     */
    private final Runnable showSheetRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding != null) {
                binding.card.setVisibility(View.VISIBLE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    };

    @Override
    public String getHeaderText() {
        return getResources().getString(R.string.headerTitle);
    }

    @Override
    public boolean shouldShowTopBar() {
        return true;
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MapSheetBinding.inflate(inflater, container, false);

        // Another screen reports the chosen shop under item_click, with the shop as a Parcelable
        // under item_click_result. It is shown the next time the map becomes ready.
        getParentFragmentManager().setFragmentResultListener("item_click", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                ShopInfo shopInfo = bundle.getParcelable("item_click_result");
                setPendingShop(shopInfo);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The pending sheet runnable is removed while the binding still exists, and the MapView
        // gets its onDestroy before the binding is released.
        binding.getRoot().removeCallbacks(showSheetRunnable);
        binding.mapView.onDestroy();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 3452 is the request code sent by requestLocationPermission. Only the first result,
        // coarse location, is checked.
        if (requestCode == 3452
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (presenter != null) {
                presenter.startLocationUpdates(getActivity(), false);

                if (googleMap != null) {
                    // Turns on the my-location layer only if the map has already arrived;
                    // otherwise onMapReady does it.
                    enableMyLocation(googleMap);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window pans rather than resizes while the keyboard is up. onStop puts back the mode
        // saved in onViewCreated.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getTopBar().applyType(TopBar.HeaderType.AUTOCOMPLETE_SEARCH, false);

        getTopBar().requestInputFocus();

        autocomplete = getTopBar().getAutocomplete();

        // Gaining focus collapses the sheet; losing it clears the query and hides the keyboard.
        autocomplete.setOnFocusChangeListener((view, hasFocus) -> onAutocompleteFocusChanged(view, hasFocus));

        binding.mapView.onStart();
        // The map is delivered later, to onMapReady; until then googleMap is null and map work
        // queues.
        binding.mapView.getMapAsync(this);

        presenter.setView(this);

        // Location updates start only while no fix has been received yet.
        if (lastLocation == null) {
            presenter.startLocationUpdates(getActivity(), false);
        }

        // The method reference lets the presenter read the latest location at the time it needs
        // it, not the value at this call.
        presenter.setShops(shops, this::getLastLocation);
    }

    private void onAutocompleteFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            autocomplete.setText(null);

            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        getActivity().getWindow().setSoftInputMode(savedSoftInputMode);

        binding.mapView.onStop();

        presenter.stopLocationUpdates();

        // Detaching the view stops the presenter from calling back into a stopped screen.
        presenter.setView(null);

        if (googleMap != null) {
            this.lastCameraPosition = googleMap.getCameraPosition();
            // Clearing the map makes later moveCameraTo and displayShopsOnMap calls queue until
            // the next onMapReady.
            googleMap = null;
        }

        getTopBar().requestInputFocus();

        // Relies on autocomplete having been assigned in the matching onStart.
        autocomplete.setOnFocusChangeListener(null);

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        savedSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;

        if (googleMap == null) {
            // MapView.onCreate runs only while no map instance is held, and it is passed null
            // rather than the saved state.
            binding.mapView.onCreate(null);
        }

        binding.titleText.setOnClickListener(v -> onLocationClicked(v));
        binding.subtitleText.setOnClickListener(v -> onSearchClicked(v));

        setupBottomSheet();

        checkLocationPermission();
    }

    private Location getLastLocation() {
        return lastLocation;
    }

    private void onLocationClicked(View view) {
        // With a known location the nearest shop is shown. Without one, permission is requested
        // first if missing; otherwise updates are restarted.
        if (lastLocation != null) {
            presenter.showNearestShop(lastLocation);
        } else if (!hasLocationPermission()) {
            requestLocationPermission();
        } else {
            presenter.startLocationUpdates(getActivity(), true);
        }
    }

    private void onSearchClicked(View view) {
        getTopBar().requestInputFocus();

        getTopBar().getAutocomplete().setText(null);

        NavigationExtensionsKt.navigateWithDirections(this, MapModule.createIconSource());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (lastCameraPosition == null) {
            // The first display centres on the presenter's default location at zoom 6; later
            // displays restore the saved camera.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(presenter.getDefaultLocation(), 6));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(lastCameraPosition));
        }

        this.googleMap = googleMap;

        if (pendingMapCallback != null) {
            // Runs every queued request in the order it was made, then clears the queue so nothing
            // runs twice.
            pendingMapCallback.onMapReady(googleMap);
            pendingMapCallback = null;
        }


        if (pendingShop != null) {
            // Shown after the queued callbacks, so clusters and camera moves requested earlier are
            // applied first.
            presenter.showSearchedShop(pendingShop, null);
            pendingShop = null;
        }

        enableMyLocation(googleMap);
    }

    /*The AutoCompleteTextView item listener.*/
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The typed text is read before the field is cleared, so the presenter still receives
            // the query.
            String searchValue = autocomplete.getEditableText().toString();

            ShopInfo item = (ShopInfo) adapter.getItem(position);

            // A shop without coordinates cannot be placed, so an error dialog appears instead of a
            // camera move.
            if (!item.hasCoordinates()) {
                showErrorDialog(R.string.noLocationMessage);
            } else {
                getTopBar().getAutocomplete().setText(null);

                presenter.showSearchedShop(item, searchValue);
            }

            KeyboardUtils.hideKeyboard(getActivity());
        }
    };

    public void onMapClicked(LatLng latLng) {
        getTopBar().requestInputFocus();

        // Cancels a pending sheet expansion so a tap on the map is not followed by the sheet
        // popping open.
        binding.getRoot().removeCallbacks(showSheetRunnable);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void moveCameraTo(LatLng latLng, float zoom, boolean animate) {
        // Deferred until the map exists; the values are captured by the lambda.
        this.runWhenMapReady(map -> applyCameraUpdate(latLng, animate, zoom, map));
    }


    private static void applyCameraUpdate(LatLng latLng, boolean animate, float zoom, GoogleMap googleMap) {
        // A null target is ignored instead of being passed to CameraUpdateFactory.
        if (latLng == null) {
            return;
        }

        if (animate) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    @Override
    public void setAutocompleteItems(List<ShopInfo> list) {
        // The adapter gets its own copy of the list. A threshold of 1 shows suggestions after the
        // first typed character.
        adapter = new ShopInfoAdapter(getActivity(), ColorIds.colorSmallL1, new ArrayList<>(list));

        autocomplete.setAdapter(adapter);
        autocomplete.setDropDownVerticalOffset(ViewUtils.dpToPx(getContext(), 5));
        autocomplete.setThreshold(1);
        autocomplete.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void updateUserLocation(Location location) {
        lastLocation = location;

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        // Each location fix updates lastLocation and animates the camera to street-level zoom 14.
        moveCameraTo(latLng, 14f, true);
    }

    @Override
    public void showShopDetails(ShopInfo shop) {
        getTopBar().requestInputFocus();

        // valueText keeps this chain text; the bindOptionalText call below only toggles its
        // visibility and writes the address into footerText.
        binding.valueText.setText(presenter.isSameChain(shop, shops) ? getActivity().getString(R.string.sameChainText) : "");

        Date now = new Date();

        // For example, additional info "2nd floor" becomes ", 2nd floor", which is appended to the
        // address.
        String additionalInfoText = shop.getAdditionalInfo() != null ? String.format(", %s", shop.getAdditionalInfo()) : "";

        bindOptionalText(binding.valueText, binding.footerText, String.format("%s%s", shop.getAddress(), additionalInfoText));

        bindOptionalText(binding.amountText, binding.noteText, shop.getPhoneNumber());

        // Both views are hidden when the computed hours text is null or empty.
        bindOptionalText(binding.labelText, binding.actionText, shop.getCurrentWorkWeekHours(now, getActivity()));

        setupDirectionsButton(shop);

        binding.imageView.setImageResource(shop.getShopIcon());

        boolean showOpenStatus = shop.isOpen(now);
        // The hours label appears only when there is an open interval for now. Exactly one of
        // statusText and hintText is visible, depending on whether the shop is open.
        binding.labelText.setVisibility(shop.getOpenInterval(now) != null ? View.VISIBLE : View.GONE);
        binding.statusText.setVisibility(showOpenStatus ? View.VISIBLE : View.GONE);
        binding.hintText.setVisibility(showOpenStatus ? View.GONE : View.VISIBLE);

        // The sheet expands after 500 ms, unless a map click, a collapse or view destruction
        // removes the runnable first.
        binding.getRoot().postDelayed(showSheetRunnable, 500);
    }

    @Override
    public void setShopList(List<ShopInfo> shops) {
        this.shops.clear();
        this.shops.addAll(shops);
    }

    @Override
    public void displayShopsOnMap(List<ShopInfo> shops) {
        this.runWhenMapReady(map -> renderShopClusters(shops, map));
    }

    private void renderShopClusters(List<ShopInfo> shops, GoogleMap googleMap) {
        // Each call wipes all markers and builds a new ClusterManager, so the previous clusters
        // and listeners are replaced.
        googleMap.clear();
        FragmentActivity activity = getActivity();
        // Returns after clearing, leaving an empty map, when the fragment is detached.
        if (activity == null) return;

        ClusterManager<ShopInfo> clusterManager = new ClusterManager<>(activity, googleMap);
        clusterManager.setRenderer(new ShopClusterRenderer(activity, googleMap, clusterManager));

        // The ClusterManager regroups markers whenever the camera settles, and it routes marker
        // taps to the cluster and item listeners below.
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);
        googleMap.setOnMapClickListener(this::onMapClicked);

        clusterManager.setOnClusterClickListener(cluster -> shouldHandleCluster(cluster));
        clusterManager.setOnClusterItemClickListener(shop -> onShopClicked(googleMap, shop));

        for (ShopInfo shop : shops) {
            // Shops without coordinates are left off the map.
            if (shop.getCoordinates() != null) {
                clusterManager.addItem(shop);
            }
        }

        LatLng target;
        float zoom;

        // The 0.0001 offset makes the target zoom differ from the current one, for example 14
        // becomes 14.0001 and a current 12 becomes 12.0001, so moveCamera always changes the
        // camera.
        if (lastLocation != null) {
            target = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            zoom = 14.0001f;
        } else {
            zoom = googleMap.getCameraPosition().zoom + 0.0001f;
            target = googleMap.getCameraPosition().target;
        }

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }

    private boolean onShopClicked(GoogleMap googleMap, ShopInfo shop) {
        // Animates to the shop at the current zoom and opens its details; returning true consumes
        // the tap.
        moveCameraTo(shop.getPosition(), googleMap.getCameraPosition().zoom, true);

        showShopDetails(shop);

        return true;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.shopsMapTag);
    }

    /**
     * Callbacks queue in order while the map is unavailable.
     */
    void runWhenMapReady(ShopMapPresenter.MapReadyCallback callback) {
        if (googleMap != null) {
            callback.onMapReady(googleMap);
        } else {
            // Chains the new callback after any queued one. For example, A then B become map ->
            // {A; B}, and a third request C wraps that pair, so order is kept.
            ShopMapPresenter.MapReadyCallback previous = pendingMapCallback;
            pendingMapCallback = previous == null ? callback : map -> {
                previous.onMapReady(map);
                callback.onMapReady(map);
            };
        }
    }

    public void setPendingShop(ShopInfo pendingShop) {
        // Only read in onMapReady, so a shop set while the map is already shown waits for the next
        // onMapReady.
        this.pendingShop = pendingShop;
    }

    @Override
    public void onDismiss() {
        // Asks for an app review when the view is dismissed.
        ReviewDialogKt.requestReview(this);
    }

    /* Bottom Sheet area */
    private void bindOptionalText(AppTextView label, AppTextView value, String text) {
        // TextUtils.isEmpty treats null as empty, so a missing value hides both the label and the
        // value.
        if (TextUtils.isEmpty(text)) {
            label.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
            value.setVisibility(View.VISIBLE);
            value.setText(text);
        }
    }

    private static boolean shouldHandleCluster(Cluster<ShopInfo> shopInfoCluster) {
        // Always true, so cluster taps are consumed and nothing else handles them.
        return true;
    }

    private void setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layout);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }


            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsing cancels a pending expansion and hides the card, so a queued
                    // runnable cannot reopen a sheet the user just closed.
                    binding.getRoot().removeCallbacks(showSheetRunnable);

                    binding.card.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupDirectionsButton(ShopInfo shop) {
        if (shop.getLatitude() == null || shop.getLongitude() == null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            binding.detailText.setVisibility(View.INVISIBLE);
        } else {
            binding.detailText.setVisibility(View.VISIBLE);

            binding.detailText.setOnClickListener(v -> openMapsApp(shop, v));
        }

    }

    private void openMapsApp(ShopInfo shop, View view) {
        // The geo URI with the q parameter asks a maps app to search at the shop's coordinates.
        String uri = "geo:0,0?q=" + shop.getLatitude() + "," + shop.getLongitude();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));

        // Launches only if some app can handle the intent, so a device without a maps app does
        // nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
    /*Bottom Sheet area end*/

    private void showErrorDialog(int stringId) {
        if (dialog != null) {
            // Any earlier dialog is dismissed first, so at most one error dialog is tracked in the
            // field.
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(R.string.dialogTitle)
                .setMessage(stringId)
                .setPositiveButton(R.string.okButton, (dialog, which) -> restoreSearchText(dialog, which))
                .show();

        // Reports the shown message text through trackMessage.
        trackMessage(getString(stringId));
    }

    private void restoreSearchText(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Puts back the adapter's last filter text, so the user can pick another suggestion after
        // the error.
        getTopBar().getAutocomplete().setText(adapter.getLastFilterText());
        getTopBar().getAutocomplete().setSelection(getTopBar().getAutocomplete().getText().length()); // Set cursor to end of text
        getTopBar().getAutocomplete().showDropDown(); // Show suggestions again

        KeyboardUtils.showKeyboardFrom(getContext(), getTopBar().getAutocomplete());
    }

    /*Permission area*/
    private boolean hasLocationPermission() {
        // Both coarse and fine location must be granted here, whereas enableMyLocation accepts
        // either one.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        String[] permissionsArray = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        // The code 3452 is matched in onRequestPermissionsResult.
        requestPermissions(permissionsArray, 3452);
    }

    private void checkLocationPermission() {
        if (!hasLocationPermission()) {
            requestLocationPermission();
        }
    }

    private void enableMyLocation(GoogleMap map) {

        // Either permission enables the blue my-location dot; without both, this method does
        // nothing.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            map.setMyLocationEnabled(true);
            // The map's built-in my-location button is hidden; titleText's click handler offers
            // the nearest-shop action instead.
            map.getUiSettings().setMyLocationButtonEnabled(false);
        }

    }
    /*Permission area end*/
}
