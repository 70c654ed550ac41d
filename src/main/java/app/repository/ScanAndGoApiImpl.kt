package app.repository

import app.network2.AsyncResult
import java.math.BigDecimal
import lt.telrimex.aciu.model.response.BarcodeResponse
import lt.telrimex.aciu.model.sg.ScanAndGoCart
import lt.telrimex.aciu.model.sg.ScanAndGoPlant
import lt.telrimex.aciu.model.sg.ScanAndGoTrip
import lt.telrimex.aciu.model.sg.TripStatus

/** ScanAndGoApi under the callers' names, delegating each call to the ScanAndGoService (ScanAndGoRepositoryImpl). */
class ScanAndGoApiImpl(private val service: ScanAndGoService) : ScanAndGoApi {
    // Checkout: the QR code scanned at the till finishes the trip and returns its barcode.
    override suspend fun lookupBarcode(trip: String, barcode: String): AsyncResult<BarcodeResponse> =
        service.finishTrip(trip, barcode)

    override suspend fun getCart(tripId: String, forceReload: Boolean): AsyncResult<ScanAndGoCart> =
        service.getCart(tripId, forceReload)

    // Check-in at a plant creates the trip and stores it as the active one.
    override suspend fun getTrip(plantUUID: String): AsyncResult<ScanAndGoTrip> = service.createTrip(plantUUID)

    override suspend fun updateItemQuantity(tripId: String, itemId: Int, quantity: BigDecimal): AsyncResult<ScanAndGoCart> =
        service.updateCart(tripId, itemId, quantity)

    override suspend fun addItem(tripId: String, barcode: String): AsyncResult<ScanAndGoCart> =
        service.addToCart(tripId, barcode)

    // Used by ScanAndGoRulesFetchUseCase: accepts the Scan & Go rules (agreement).
    override suspend fun finishTrip(): AsyncResult<Unit> = service.acceptAgreement()

    override suspend fun removeItem(tripId: String, barcode: String): AsyncResult<ScanAndGoCart> =
        service.removeFromCart(tripId, barcode)

    // Used by ScanAndGoRulesLoadUseCase: whether the Scan & Go rules (agreement) are accepted.
    override suspend fun isTripActive(): AsyncResult<Boolean> = service.getAgreement()

    override suspend fun getTrips(status: TripStatus): AsyncResult<List<ScanAndGoTrip>> = service.getTrips(status)

    override suspend fun getCurrentTrip(): AsyncResult<ScanAndGoTrip> = service.getActiveTrip()

    override suspend fun getPlants(): AsyncResult<List<ScanAndGoPlant>> = service.getPlants()

    // A locally stored trip means a Scan & Go session is still open.
    override suspend fun hasPendingCheckout(): Boolean = service.isTripActive()

    override suspend fun cancelTrip(trip: String): AsyncResult<Unit> = service.deleteTrip(trip)
}
