/*
 * Loads shops for the map view, sorts them by distance from a location when one is available,
 * saves the sorted list back to the repository and pushes it to the view. setShops shows a list it
 * is given, or fetches one when that list is empty, while the location-driven paths fetch through
 * loadShopsNearby and focus index 0. startLocationUpdates registers a callback that removes itself
 * after one result and keeps it in locationCallback so stopLocationUpdates can remove it earlier.
 * Rx subscriptions go into the disposables from BasePresenter, and view calls are null-safe
 * because the view may be detached.
 */
package lt.telrimex.aciu.features.map

import timber.log.Timber
import analytics.AnalyticsTracker
import app.analytics.MapPreviewEvents
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.repository.ShopInfoRepository2 as ShopsInfoRepository
import app.review.ShowReviewUseCase
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleObserver
import java.util.concurrent.TimeUnit
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import lt.telrimex.app.R
import lt.telrimex.aciu.model.ShopInfo

class ShopMapPresenter(
    errorHandler: ErrorMessageResolver,
    private val shopsInfoRepository: ShopsInfoRepository,
    private val showReviewUseCase: ShowReviewUseCase,
    private val tracker: AnalyticsTracker
) : BasePresenter<ShopsOnMapView>(errorHandler) {

    private var locationClient: com.google.android.gms.location.FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    /**
     * The same list feeds both the map markers and the search autocomplete.
     */
    private fun showShops(shopsInfoList: List<ShopInfo>) {
        view?.displayShopsOnMap(shopsInfoList)
        view?.setAutocompleteItems(shopsInfoList)
    }

    /**
     * Used for freshly loaded lists: it also replaces the view's stored shop list before drawing.
     */
    private fun updateShops(newShopsInfoList: List<ShopInfo>) {
        view?.setShopList(newShopsInfoList)
        showShops(newShopsInfoList)
    }

    /**
     * locationProvider is read when the shops arrive; if it returns null, no distance is set and
     * the sort uses whatever distance the shops already carry.
     */
    private fun loadShopsNearby(locationProvider: () -> Location?): Observable<List<ShopInfo>> =
        shopsInfoRepository.getShops()
            .map { shops ->
                locationProvider()?.let { location -> shops.forEach { it.setDistance(location) } }
                // The sorted copy is what gets saved and emitted, so index 0 downstream has the
                // smallest distance.
                shops.sortedBy { it.distance }
            }
            .flatMap { shops -> shopsInfoRepository.saveShops(shops).andThen(Observable.just(shops)) }

    /**
     * Checks if review can start, if yes asks user to review
     */
    private fun checkReviewEligibility() {
        // Waits 800 ms after reading the map show count, then asks whether a review may start; the
        // count value itself is ignored.
        showReviewUseCase.reviewDataStore.readMapShowCount()
            .delay(800, TimeUnit.MILLISECONDS)
            .flatMap { _ -> showReviewUseCase.canStartReview() }
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                    // Added to disposables so the pending delay is disposed with the presenter's
                    // other subscriptions.
                    disposables.add(d)
                }

                override fun onSuccess(canStartReview: Boolean) {
                    if (canStartReview) {
                        view?.onDismiss()
                    }
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                    view?.handleError(e, errorHandler.getErrorMessage(e))
                }
            })
    }

    private fun loadShopsWithLocation(locationProvider: () -> Location?) {
        // doOnSubscribe shows the loading message before the repository call starts, and both the
        // success and error paths dismiss progress.
        disposables.add(
            loadShopsNearby(locationProvider)
                .doOnSubscribe { view?.showMessage(R.string.loading) }
                .subscribe({ response ->
                    view?.dismissProgress()
                    updateShops(response)
                }, { throwable ->
                    Timber.e(throwable)
                    view?.dismissProgress()
                    view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
                })
        )
    }

    /**
     * A non-empty list is shown as it is, with no sorting or saving; an empty one triggers a
     * fetch. The review check runs in both cases.
     */
    fun setShops(shopsInfoList: List<ShopInfo>, locationProvider: () -> Location?) {
        tracker.onEvent(MapPreviewEvents.mapPreview())
        if (shopsInfoList.isNotEmpty()) {
            showShops(shopsInfoList)
        } else {
            loadShopsWithLocation(locationProvider)
        }
        checkReviewEligibility()
    }

    fun stopLocationUpdates() {
        // Does nothing if updates were never started; the field is not cleared, so a second call
        // only repeats the removal.
        locationCallback?.let { locationClient?.removeLocationUpdates(it) }
    }

    fun showNearestShop(location: Location) {
        disposables.add(
            loadShopsNearby { location }
                .subscribe({
                    // With an empty result, it[0] throws inside onNext, and RxJava routes that to
                    // the error handler below.
                    view?.showShopDetails(it[0])
                    view?.moveCameraTo(it[0].getCoordinates(), 14.0f, true)
                }, {
                    Timber.e(it)
                    view?.handleError(it, errorHandler.getErrorMessage(it))
                })
        )
    }

    fun showSearchedShop(shopInfo: ShopInfo, searchKeyword: String?) {
        // Only non-empty keywords are tracked, so picking a shop without a search logs nothing.
        if (!searchKeyword.isNullOrEmpty()) {
            tracker.onEvent(MapPreviewEvents.mapPreviewForSearch(searchKeyword))
        }

        view?.showShopDetails(shopInfo)
        view?.moveCameraTo(shopInfo.getCoordinates(), 14.0f, true)
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates(activity: Activity, centerOnShop: Boolean) {
        // The client is created on the first call and reused after that.
        locationClient = locationClient ?: LocationServices.getFusedLocationProviderClient(activity)
        // Either coarse or fine permission is enough; with neither, nothing is requested and
        // locationCallback is left unchanged.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            val callback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // Removing itself on the first result makes each start a single location fix.
                    locationClient?.removeLocationUpdates(this)

                    // If the view has detached, the result is dropped.
                    if (hasView) {
                        view?.updateUserLocation(locationResult.lastLocation)

                        // Unlike setShops, this path only replaces the shop list and does not
                        // redraw markers; the view centers on a shop only when centerOnShop is
                        // true.
                        locationResult.lastLocation?.let { location ->
                            disposables.add(
                                loadShopsNearby { location }.subscribe({
                                    Timber.d("location received and shops updated")
                                    view?.setShopList(it)
                                    if (centerOnShop) {
                                        view?.showShopDetails(it[0])
                                        view?.moveCameraTo(it[0].getCoordinates(), 14.0f, true)
                                    }
                                }, { e -> Timber.e(e) })
                            )
                        }
                    }
                }
            }

            // Results are delivered on the looper of the calling thread.
            locationClient?.requestLocationUpdates(LOCATION_REQUEST, callback, Looper.myLooper())
            // Stored so stopLocationUpdates can cancel the request if no result has arrived yet.
            locationCallback = callback
        }
    }

    interface MapReadyCallback {
        fun onMapReady(googleMap: GoogleMap)
    }

    fun getDefaultLocation(): LatLng {
        // Always returns the same fixed point.
        return LatLng(54.905896, 23.9220948)
    }

    fun isSameChain(shopsInfo: ShopInfo, shopsInfoList: List<ShopInfo>): Boolean {
        // Only the first element's plantId is compared; an empty list yields false instead of
        // throwing.
        return shopsInfoList.isNotEmpty() && shopsInfo.plantId == shopsInfoList.first().plantId
    }

    companion object {
        /**
         * Shared by every presenter instance: a 1000 ms interval, at most one update per 1000 ms,
         * and only after at least 5 meters of movement.
         */
        private val LOCATION_REQUEST = LocationRequest.create()
            .setInterval(1000)
            .setFastestInterval(1000)
            .setSmallestDisplacement(5.0f)
            .setPriority(100)
    }
}
