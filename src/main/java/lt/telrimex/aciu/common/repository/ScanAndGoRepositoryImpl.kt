package lt.telrimex.aciu.common.repository

import app.api.ScanAndGoApi
import app.common.DiscountsRow
import app.network2.AsyncResult
import app.network2.SafeApiCaller
import app.repository.ScanAndGoService
import app.util2.CrashReporter
import io.objectbox.Box
import java.math.BigDecimal
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lt.telrimex.aciu.model.request.sg.FinishScanAndGoTripRequest
import lt.telrimex.aciu.model.request.sg.ScanAndGoAddToCartRequest
import lt.telrimex.aciu.model.request.sg.ScanAndGoUpdateCartRequest
import lt.telrimex.aciu.model.response.BarcodeResponse
import lt.telrimex.aciu.model.response.sg.toDomain
import lt.telrimex.aciu.model.sg.ScanAndGoCart
import lt.telrimex.aciu.model.sg.ScanAndGoPlant
import lt.telrimex.aciu.model.sg.ScanAndGoTrip
import lt.telrimex.aciu.model.sg.TripStatus

/**
 * The box is read as holding the current trip, and only its first entry is used by getActiveTrip.
 */
class ScanAndGoRepositoryImpl(
    private val maximaApi: ScanAndGoApi,
    private val safeApiCaller: SafeApiCaller,
    private val scanAndGoTripBox: Box<ScanAndGoTrip>
) : ScanAndGoService {

    // Last loaded cart, shared by all repository instances
    private object CartCache {
        /**
         * A null value sends the next getCart to the network, whatever forceReload is.
         */
        private var cachedCart: ScanAndGoCart? = null

        fun getCart() = cachedCart

        fun setCart(value: ScanAndGoCart?) {
            cachedCart = value
        }
    }

    /**
     * Runs on the IO dispatcher. Unlike saveActiveTrip, it does not catch exceptions, so a storage
     * error reaches the caller.
     */
    private suspend fun removeActiveTrip() = withContext(Dispatchers.IO) {
        scanAndGoTripBox.removeAll()
    }

    /**
     * Public but not part of ScanAndGoService. A storage exception comes back as a Failure instead
     * of being thrown.
     */
    suspend fun saveActiveTrip(trip: ScanAndGoTrip): AsyncResult<ScanAndGoTrip> {
        return withContext(Dispatchers.IO) {
            try {
                // Clearing before the put keeps one trip in the box, so getActiveTrip's first()
                // returns the trip saved here.
                scanAndGoTripBox.removeAll()
                scanAndGoTripBox.put(trip)
                AsyncResult.Success(trip)
            } catch (e: Exception) {
                AsyncResult.Failure(e)
            }
        }
    }

    override suspend fun finishTrip(trip: String, barcode: String): AsyncResult<BarcodeResponse> {
        CrashReporter.log("S&G", "finishTrip: $trip, $barcode")
        val result = safeApiCaller.safeApiCall { maximaApi.finishScanAndGoTrip(trip, FinishScanAndGoTripRequest(barcode)) }
        // On failure the local trip and cached cart are left as they were, so they are still there
        // if the call is retried.
        if (result !is AsyncResult.Success)
            return result
        removeActiveTrip()
        CartCache.setCart(null)
        return result
    }

    /**
     * A cached cart is returned for any tripId unless forceReload is set; finishTrip, deleteTrip and
     * createTrip clear it.
     */
    override suspend fun getCart(tripId: String, forceReload: Boolean): AsyncResult<ScanAndGoCart> {
        // try local cache first
        CartCache.getCart()?.let { cachedCart ->
            if (!forceReload)
                return AsyncResult.Success(cachedCart)
        }

        val result = safeApiCaller.safeApiCall {
            maximaApi.getScanAndGoCart(tripId)
        }
        return when (result) {
            is AsyncResult.Failure -> result
            is AsyncResult.Success -> {
                // Caching the mapped domain cart lets a later getCart without forceReload return
                // it with no network call.
                val cart = result.value.toDomain()
                CartCache.setCart(cart)
                AsyncResult.Success(cart)
            }
        }
    }

    override suspend fun createTrip(tripCode: String): AsyncResult<ScanAndGoTrip> {
        CrashReporter.log("S&G", "createTrip: $tripCode")
        val result = safeApiCaller.safeApiCall { maximaApi.createScanAndGoTrip(tripCode) }
        return when (result) {
            is AsyncResult.Failure -> result
            is AsyncResult.Success -> {
                val trip = result.value.toDomain()
                CartCache.setCart(null) // the cached cart belongs to an earlier trip (or user)
                // The save result is returned as is. If the server created the trip but local
                // storage fails, the caller gets a Failure.
                saveActiveTrip(trip)
            }
        }
    }

    /**
     * The server replies with the whole cart, which replaces the cache instead of being merged
     * into it. The quantity goes unchanged into ScanAndGoUpdateCartRequest.
     */
    override suspend fun updateCart(
        tripId: String,
        itemId: Int,
        quantity: BigDecimal
    ): AsyncResult<ScanAndGoCart> {
        val result = safeApiCaller.safeApiCall {
            maximaApi.updateScanAndGoCart(
                tripId, ScanAndGoUpdateCartRequest(
                    itemId, quantity
                )
            )
        }
        return when (result) {
            is AsyncResult.Failure -> result
            is AsyncResult.Success -> {
                val cart = result.value.toDomain()
                CartCache.setCart(cart)
                AsyncResult.Success(cart)
            }
        }
    }

    override suspend fun addToCart(tripId: String, barcode: String): AsyncResult<ScanAndGoCart> {
        val result = safeApiCaller.safeApiCall {
            maximaApi.addToScanAndGoCart(tripId, ScanAndGoAddToCartRequest(barcode))
        }
        return when (result) {
            is AsyncResult.Failure -> result
            is AsyncResult.Success -> {
                val cart = result.value.toDomain()
                CartCache.setCart(cart)
                AsyncResult.Success(cart)
            }
        }
    }

    /**
     * The result of safeApiCall is passed through with no mapping or caching.
     */
    override suspend fun acceptAgreement(): AsyncResult<Unit> {
        return safeApiCaller.safeApiCall {
            maximaApi.acceptScanAndGoAgreement()
        }
    }

    override suspend fun removeFromCart(tripId: String, itemId: String): AsyncResult<ScanAndGoCart> {
        val result = safeApiCaller.safeApiCall {
            maximaApi.removeScanAndGoCartItem(tripId, itemId)
        }
        return when (result) {
            is AsyncResult.Failure -> result
            is AsyncResult.Success -> {
                val cart = result.value.toDomain()
                CartCache.setCart(cart)
                AsyncResult.Success(cart)
            }
        }
    }

    /**
     * Only the agreement flag of the response reaches the caller.
     */
    override suspend fun getAgreement(): AsyncResult<Boolean> {
        val result = safeApiCaller.safeApiCall {
            maximaApi.getScanAndGoAgreement()
        }
        return when (result) {
            is AsyncResult.Failure -> result
            is AsyncResult.Success -> AsyncResult.Success(result.value.agreement)
        }
    }

    override suspend fun getTrips(status: TripStatus): AsyncResult<List<ScanAndGoTrip>> {

        // Both names are shadowed. The inner result is the AsyncResult, whose Failure branch
        // returns from the method. The outer result is the mapped list. Inside the block, status
        // is the query string.
        val result = when (val result = safeApiCaller.safeApiCall {
            val status = when (status) {
                TripStatus.IN_PROGRESS -> "in_progress"
                TripStatus.FINISHED -> "finished"
                TripStatus.ABORTED -> "aborted"
                // The throw happens inside the safeApiCall block, so it surfaces however
                // safeApiCall deals with exceptions from its block.
                TripStatus.UNKOWN -> throw IllegalArgumentException("Unknown status is not allowed here")
            }
            maximaApi.getScanAndGoTrips(status)
        }) {
            is AsyncResult.Failure -> return result
            is AsyncResult.Success -> result.value.items.map { it.toDomain() }
        }

        // Only an IN_PROGRESS query syncs the box. For example, two in-progress trips returned
        // means the first is saved, and none returned means the box is cleared. FINISHED and
        // ABORTED queries leave the box untouched.
        if (status == TripStatus.IN_PROGRESS) {
            if (result.isNotEmpty())
                saveActiveTrip(result.first())
            else
                removeActiveTrip()
        }
        return AsyncResult.Success(result)
    }

    /**
     * Reads the local box only, with no network call. An empty box gives a Failure wrapping a new
     * DiscountsRow, and a read exception gives a Failure wrapping that exception.
     */
    override suspend fun getActiveTrip(): AsyncResult<ScanAndGoTrip> = withContext(Dispatchers.IO) {
        try {
            val trips = scanAndGoTripBox.getAll()
            return@withContext if (trips.isEmpty())
                AsyncResult.Failure(DiscountsRow())
            else
                AsyncResult.Success(trips.first())
        } catch (e: Exception) {
            return@withContext AsyncResult.Failure(e)
        }
    }

    /**
     * Plants are mapped on each call and not cached.
     */
    override suspend fun getPlants(): AsyncResult<List<ScanAndGoPlant>> {
        return when (val result = safeApiCaller.safeApiCall {
            maximaApi.getScanAndGoPlants()
        }) {
            is AsyncResult.Failure -> result
            is AsyncResult.Success -> {
                AsyncResult.Success(result.value.items.map { it.toDomain() })
            }
        }
    }

    /**
     * A read error yields false instead of an error, so this can disagree with getActiveTrip,
     * which reports the same error as a Failure.
     */
    override suspend fun isTripActive(): Boolean = withContext(Dispatchers.IO) {
        try {
            val trips = scanAndGoTripBox.getAll()
            return@withContext trips.firstOrNull() != null
        } catch (e: Exception) {
            return@withContext false
        }
    }

    override suspend fun deleteTrip(tripId: String): AsyncResult<Unit> {

        CrashReporter.log("S&G", "deleteTrip: $tripId")
        val result = safeApiCaller.safeApiCall {
            val response = maximaApi.deleteScanAndGoTrip(tripId)
            // A response for which e() is false is thrown as HttpException inside the call rather than
            // treated as success.
            if (!response.isSuccessful)
                throw HttpException(response)
        }
        when (result) {
            is AsyncResult.Success -> result.value
            is AsyncResult.Failure -> result
        }
        // Runs after the call whatever its outcome, so the local trip and cached cart are cleared
        // even when the result is a Failure. finishTrip, by contrast, clears them only on success.
        removeActiveTrip()
        CartCache.setCart(null)
        return result
    }
}
