/*
 * Declares the suspend Scan & Go operations on trips, cart, plants and the agreement, each wrapped
 * in AsyncResult except isTripActive, which answers a plain Boolean. ScanAndGoApiImpl maps its
 * callers' names onto these calls; for example, its removeItem passes a barcode as itemId here.
 * getCart reloads only when forceReload is true, defaulting to false.
 */
package app.repository

import app.network2.AsyncResult
import java.math.BigDecimal
import lt.telrimex.aciu.model.response.BarcodeResponse
import lt.telrimex.aciu.model.sg.ScanAndGoCart
import lt.telrimex.aciu.model.sg.ScanAndGoPlant
import lt.telrimex.aciu.model.sg.ScanAndGoTrip
import lt.telrimex.aciu.model.sg.TripStatus

/** Scan & Go trips, cart and agreement over the suspend ScanAndGoApi, with the active trip kept locally. */
interface ScanAndGoService {
    suspend fun acceptAgreement(): AsyncResult<Unit>
    suspend fun addToCart(tripId: String, barcode: String): AsyncResult<ScanAndGoCart>
    suspend fun createTrip(tripCode: String): AsyncResult<ScanAndGoTrip>
    suspend fun deleteTrip(tripId: String): AsyncResult<Unit>
    suspend fun finishTrip(trip: String, barcode: String): AsyncResult<BarcodeResponse>
    suspend fun getActiveTrip(): AsyncResult<ScanAndGoTrip>
    suspend fun getAgreement(): AsyncResult<Boolean>
    suspend fun getCart(tripId: String, forceReload: Boolean = false): AsyncResult<ScanAndGoCart>
    suspend fun getPlants(): AsyncResult<List<ScanAndGoPlant>>
    suspend fun getTrips(status: TripStatus): AsyncResult<List<ScanAndGoTrip>>
    suspend fun isTripActive(): Boolean
    suspend fun removeFromCart(tripId: String, itemId: String): AsyncResult<ScanAndGoCart>
    suspend fun updateCart(tripId: String, itemId: Int, quantity: BigDecimal): AsyncResult<ScanAndGoCart>
}
