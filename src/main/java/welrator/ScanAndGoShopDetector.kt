/*
 * Decides whether the user is standing in an open Scan&Go shop. detect reads the location, with a
 * 15 second timeout, while it fetches plants in parallel, and returns early when the plant list is
 * empty. Otherwise it hands both to findShop, which matches plants to shop records by plantId,
 * measures distances, and accepts the nearest shop only within the onsite radius. Timeouts and a
 * location flow that never emits yield NoShopAtUserLocation, while plant or shop lookup errors
 * yield WelraTorFailure.
 */
package welrator

import android.location.Location
import app.network2.AsyncResult
import app.network2.toDeferredFirstOrNull
import app.repository.ScanAndGoApi
import app.repository.ShopInfoRepository2
import app.util2.CrashReporter.recordException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import lt.telrimex.aciu.features.sg.detect.SgShop
import lt.telrimex.aciu.model.sg.ScanAndGoPlant
import location.LocationFlowProvider
import logging.Logger

/**
 * Detects the closest open Scan&Go shop near the user's current location.
 */
class ScanAndGoShopDetector(
    private val locationRepository: LocationFlowProvider,
    private val shopsRepository: ShopInfoRepository2,
    private val scanAndGoRepository: ScanAndGoApi
) : ShopDetector {

    /**
     * The radius is compared in meters against Location.distanceTo, so a nearest shop at exactly
     * 200 m still counts as onsite.
     */
    companion object {
        /** Maximum distance to a shop for the user to count as being in it. */
        private const val FLAT_ONSITE_RADIUS_METERS = 200
    }

    override suspend fun detect(): WelraTorResult = withContext(Dispatchers.IO) {
        try {
            // supervisorScope stops a failed child from cancelling its sibling, and a child's
            // exception surfaces only when its Deferred is awaited.
            supervisorScope {
                // Get current location async
                val locationDeferred = async {
                    // On expiry this throws TimeoutCancellationException, which
                    // locationDeferred.await rethrows and the catch below maps to
                    // NoShopAtUserLocation.
                    withTimeout(15_000L) {
                        // first throws NoSuchElementException if the flow completes without
                        // emitting, and that is also mapped to NoShopAtUserLocation.
                        locationRepository.getLocationFlow().first()
                    }
                }

                // Fetch S&G plants in parallel
                val plantsDeferred = async { scanAndGoRepository.getPlants() }

                val plantsResult = plantsDeferred.await()
                // Only a successful empty list returns early; a Failure still waits for the
                // location before it is reported.
                if (plantsResult is AsyncResult.Success && plantsResult.value.isEmpty()) {
                    // The scope waits for its children, so cancelling keeps the early return from
                    // waiting up to 15 seconds for the location.
                    locationDeferred.cancel()
                    Logger.log("No S&G shops found")
                    return@supervisorScope NoShopAtUserLocation
                }

                val location = locationDeferred.await()

                when (plantsResult) {
                    is AsyncResult.Failure -> {
                        recordException(plantsResult.throwable)
                        Logger.logException(plantsResult.throwable)
                        WelraTorFailure(plantsResult.throwable)
                    }

                    is AsyncResult.Success -> {
                        findShop(
                            currentLocation = location,
                            scanAndGoPlants = plantsResult.value
                        )
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            Logger.logException(e)
            NoShopAtUserLocation
        } catch (e: NoSuchElementException) {
            Logger.logException(e)
            NoShopAtUserLocation
        }
    }

    /**
     * findShop extends CoroutineScope so the shops lookup can become a Deferred tied to the
     * caller's supervisor scope.
     */
    private suspend fun CoroutineScope.findShop(
        currentLocation: Location,
        scanAndGoPlants: List<ScanAndGoPlant>
    ): WelraTorResult {
        return try {
            val plantIds = scanAndGoPlants.map { it.plantId }

            // Get all shops for distance calculation
            val allShops = shopsRepository.getShops().toDeferredFirstOrNull(this).await() ?: emptyList()

            // Only open shops with both coordinates that belong to a Scan&Go plant become
            // candidates, so the !! below cannot hit null. A null shops result becomes an empty
            // list.
            val candidates = allShops
                .filter { shop -> shop.plantId in plantIds }
                .filter { shop -> shop.latitude != null && shop.longitude != null }
                .filter { shop -> shop.isOpen }
                .map { shop ->
                    val distance = currentLocation.distanceTo(
                        Location("").apply {
                            this.latitude = shop.latitude!!
                            this.longitude = shop.longitude!!
                        }
                    )
                    // This cannot be null because the shop passed the plantId filter; with
                    // duplicate plantIds the first plant is used.
                    val plant = scanAndGoPlants.firstOrNull { it.plantId == shop.plantId }!!
                    SgShop(
                        uuid = plant.uuid,
                        shop = shop,
                        distance = distance,
                        hasPhysicalScanner = plant.hasPhysicalScanner
                    )
                }

            // On ties the candidate that comes first in shop order is kept.
            val shop = candidates.minByOrNull { it.distance }

            // Example: a nearest candidate at 150 m gives ShopFound, one at 250 m gives
            // NoShopAtUserLocation, and no candidates also gives NoShopAtUserLocation.
            if (shop == null) {
                NoShopAtUserLocation
            } else if (shop.distance <= onsiteRadiusMeters()) {
                Logger.log("Shop detected: ${shop.shop.name}")
                ShopFound(shop)
            } else {
                Logger.log("Shop is too far away: ${shop.shop.name}")
                NoShopAtUserLocation
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation of the caller propagates instead of becoming a
            // WelraTorFailure.
            throw e
        } catch (e: Exception) {
            Logger.logException(e)
            recordException(e)
            WelraTorFailure(e)
        }
    }

    private fun onsiteRadiusMeters(): Int = FLAT_ONSITE_RADIUS_METERS
}
