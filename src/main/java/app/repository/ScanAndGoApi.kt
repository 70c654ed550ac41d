/*
 * Declares the scan-and-go operations as suspend functions. They cover listing plants, getting
 * trips by plant, status or current state, managing cart items by barcode or item id, and
 * finishing or cancelling a trip. Each one wraps its outcome in AsyncResult, except
 * hasPendingCheckout, which returns a plain Boolean.
 */
package app.repository

import app.network2.AsyncResult
import java.math.BigDecimal
import lt.telrimex.aciu.model.response.BarcodeResponse
import lt.telrimex.aciu.model.sg.ScanAndGoCart
import lt.telrimex.aciu.model.sg.ScanAndGoPlant
import lt.telrimex.aciu.model.sg.ScanAndGoTrip
import lt.telrimex.aciu.model.sg.TripStatus

interface ScanAndGoApi {
    suspend fun lookupBarcode(trip: String, barcode: String): AsyncResult<BarcodeResponse>
    suspend fun getCart(tripId: String, forceReload: Boolean = false): AsyncResult<ScanAndGoCart>
    suspend fun getTrip(plantUUID: String): AsyncResult<ScanAndGoTrip>
    /**
     * The quantity is a BigDecimal, so fractional amounts such as 0.5 can be passed.
     */
    suspend fun updateItemQuantity(tripId: String, itemId: Int, quantity: BigDecimal): AsyncResult<ScanAndGoCart>
    suspend fun addItem(tripId: String, barcode: String): AsyncResult<ScanAndGoCart>
    suspend fun finishTrip(): AsyncResult<Unit>
    suspend fun removeItem(tripId: String, barcode: String): AsyncResult<ScanAndGoCart>
    suspend fun isTripActive(): AsyncResult<Boolean>
    suspend fun getTrips(status: TripStatus): AsyncResult<List<ScanAndGoTrip>>
    suspend fun getCurrentTrip(): AsyncResult<ScanAndGoTrip>
    suspend fun getPlants(): AsyncResult<List<ScanAndGoPlant>>
    suspend fun hasPendingCheckout(): Boolean
    suspend fun cancelTrip(trip: String): AsyncResult<Unit>
}
