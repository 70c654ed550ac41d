/*
 * Drives a shop check-in screen for scan-and-go, keeping shop details and a loyalty barcode in
 * screen state and sending one-shot effects for progress, success and errors. A check-in click
 * first reads in-progress trips. It then either requests a trip for the plant directly or cancels
 * the open trip before doing so. Every failure on that path goes through handleError, which hides
 * progress and emits an error with a resolved message. The barcode is filled only after the view
 * reports the QR image size and the user info has been refreshed.
 */
package lt.telrimex.aciu.features.scanandgo.checkin

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import app.injection.BaseViewModel
import kotlinx.coroutines.launch
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.features.home.RestrictionManager
import lt.telrimex.aciu.features.sg.detect.SgShop
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.sg.TripStatus
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.network2.AsyncResult
import app.network2.toDeferredFirstOrNull
import app.network2.onFailure
import app.network2.onSuccess
import app.repository.ScanAndGoApi
import app.repository.UserService
import app.util2.CrashReporter

class SGCheckinViewModel(
    private val userRepository: UserService,
    private val restrictionManager: RestrictionManager,
    private val scanAndGoRepository: ScanAndGoApi,
    private val errorHandler: ErrorMessageResolver,
    private val app: Application,
) : BaseViewModel<SGCheckinViewModel.ShopCheckinState, SGCheckinViewModel.ViewEffect>() {


    /**
     * A failed cancel goes to handleError, so no new trip is requested for the plant.
     */
    private suspend fun abortAndStartAgain(tripId: String, plantUuid: String) {
        scanAndGoRepository.cancelTrip(tripId)
            .onSuccess {
                createNewTrip(plantUuid)
            }
            .onFailure {
                handleError(it)
            }
    }

    /**
     * HideProgress is sent before CheckinSuccess, and the scan-and-go in-progress flag is set only
     * on success; a failure still hides progress through handleError.
     */
    private suspend fun createNewTrip(uuid: String) {
        scanAndGoRepository.getTrip(uuid)
            .onSuccess {
                setEffect { ViewEffect.HideProgress }
                setEffect { ViewEffect.CheckinSuccess }
                restrictionManager.setScanAndGoInProgress(true)
            }
            .onFailure {
                handleError(it)
            }
    }

    /**
     * SG010 API errors get a fixed string resource, while every other throwable is resolved by the
     * error resolver.
     */
    private fun handleError(t: Throwable) {
        Logger.error(t)
        CrashReporter.recordException(t)
        setEffect { ViewEffect.HideProgress }

        val message =
            if (t is ApiErrorException && t.error.type == ErrorType.SG010) {
                app.getString(R.string.sg_checkin_sg010_error)
            } else {
                errorHandler.getErrorMessage(t)
            }

        setEffect { ViewEffect.CheckinError(t, message) }
    }

    fun onCheckinClick(plantUuid: String) {
        viewModelScope.launch {
            setEffect { ViewEffect.StartProgress }
            // A trip still in progress at another shop is cancelled before a new one is started.
            scanAndGoRepository.getTrips(TripStatus.IN_PROGRESS).onSuccess { trips ->
                if (trips.isEmpty()) {
                    createNewTrip(plantUuid)
                } else {
                    // Only the first in-progress trip is checked, and when it has the same plant
                    // no cancel is made.
                    val trip = trips.first()
                    if (plantUuid == trip.plantUuid) {
                        createNewTrip(plantUuid)
                    } else {
                        abortAndStartAgain(trip.uuid, plantUuid)
                    }
                }
            }.onFailure {
                handleError(it)
            }
        }
    }

    /**
     * The map icon depends on whether the shop is open; address and barcode visibility are left
     * unchanged here.
     */
    fun onShopFound(sgShop: SgShop) {
        val shop = sgShop.shop
        val icon = shop.getShopIcon(shop.isOpen)
        updateState { copy(location = shop.getCoordinates(), shopFormatMapIcon = icon) }
    }

    fun onQrImageMeasured(size: Int) {
        viewModelScope.launch {
            try {
                // A null first value leaves state untouched, and a missing loyalty barcode becomes
                // an empty value sized to the measured QR image.
                userRepository.refreshUserInfo().toDeferredFirstOrNull(this).await()?.let { user ->
                    updateState { copy(barcode = ShopCheckinState.Barcode(size, user.loyaltyCardBarcode ?: "")) }
                }
            } catch (e: Exception) {
                // Failures are only logged, so the barcode stays unset and no effect reaches the
                // view.
                Logger.error(e)
            }
        }
    }

    /**
     * The barcode is shown only for shops with a physical scanner, and a null shop type leaves the
     * format icon null.
     */
    fun onShopSelected(sgShop: SgShop) {
        val hasScanner = sgShop.hasPhysicalScanner
        val address = sgShop.shop.address
        val icon = sgShop.shop.type?.iconId
        updateState {
            copy(
                location = sgShop.shop.getCoordinates(),
                address = address,
                shopFormatIcon = icon,
                shouldShowBarcode = hasScanner,
            )
        }
    }

    override fun createInitialState(): ShopCheckinState {
        return ShopCheckinState()
    }

    data class ShopCheckinState(
        val address: String = "",
        val location: LatLng? = null,
        val shopFormatMapIcon: Int? = null,
        val shopFormatIcon: Int? = null,
        val shouldShowBarcode: Boolean = false,
        val barcode: Barcode? = null,
    ) {
        data class Barcode(val size: Int, val value: String)
    }

    /**
     * These are one-shot signals, kept apart from ShopCheckinState, so progress and errors are not
     * held as screen state.
     */
    sealed interface ViewEffect {
        data object CheckinSuccess : ViewEffect
        data object StartProgress : ViewEffect
        data object HideProgress : ViewEffect
        data class CheckinError(val error: Throwable, val message: String) :
            ViewEffect
    }
}
