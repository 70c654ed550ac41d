/*
 * Declares the Retrofit endpoints for scan-and-go: listing, creating, finishing and deleting
 * trips, listing plants, editing a trip's cart and reading or accepting the agreement. A trip is
 * created under a plant id, and the cart and finish calls then address that trip by id in the
 * path. Each call is a suspend function, so an error status is thrown as an exception unless a raw
 * Response is returned.
 */
package app.api

import retrofit2.Response
import lt.telrimex.aciu.model.request.sg.FinishScanAndGoTripRequest
import lt.telrimex.aciu.model.request.sg.ScanAndGoAddToCartRequest
import lt.telrimex.aciu.model.request.sg.ScanAndGoUpdateCartRequest
import lt.telrimex.aciu.model.response.BarcodeResponse
import lt.telrimex.aciu.model.response.sg.ScanAndGoAgreementResponse
import lt.telrimex.aciu.model.response.sg.ScanAndGoCartResponse
import lt.telrimex.aciu.model.response.sg.ScanAndGoPlantsResponse
import lt.telrimex.aciu.model.response.sg.ScanAndGoTripResponse
import lt.telrimex.aciu.model.response.sg.ScanAndGoTripsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface ScanAndGoApi {

    // trips
    @GET("/api/v1/sg/trips")
    suspend fun getScanAndGoTrips(@Query("status") status: String): ScanAndGoTripsResponse

    /**
     * Returns the raw Response, so an error status does not throw; the caller has to check
     * isSuccessful itself.
     */
    @DELETE("/api/v1/sg/trips/{trip}")
    suspend fun deleteScanAndGoTrip(@Path("trip") trip: String): Response<Unit>

    @POST("/api/v1/sg/plants/{plant}/trips")
    suspend fun createScanAndGoTrip(@Path("plant") plant: String): ScanAndGoTripResponse

    /**
     * Finishing answers with a BarcodeResponse rather than a trip, the same type
     * ShopApi.getBarcode returns.
     */
    @POST("/api/v1/sg/trips/{trip}/finish")
    suspend fun finishScanAndGoTrip(
        @Path("trip") tripId: String,
        @Body request: FinishScanAndGoTripRequest,
    ): BarcodeResponse

    // plants
    @GET("/api/v1/sg/plants")
    suspend fun getScanAndGoPlants(): ScanAndGoPlantsResponse

    // cart
    @GET("/api/v1/sg/trips/{trip}/cart")
    suspend fun getScanAndGoCart(@Path("trip") tripId: String): ScanAndGoCartResponse

    /**
     * Adding and updating share one URL and differ only in method and body; both, like removal,
     * answer with the full cart.
     */
    @POST("/api/v1/sg/trips/{trip}/cart")
    suspend fun addToScanAndGoCart(
        @Path("trip") tripId: String,
        @Body request: ScanAndGoAddToCartRequest,
    ): ScanAndGoCartResponse

    @PUT("/api/v1/sg/trips/{trip}/cart")
    suspend fun updateScanAndGoCart(
        @Path("trip") tripId: String,
        @Body request: ScanAndGoUpdateCartRequest,
    ): ScanAndGoCartResponse

    /**
     * The barcode is a path segment and is URL-encoded, so a character such as a slash reaches the
     * server escaped instead of splitting the path.
     */
    @DELETE("/api/v1/sg/trips/{trip}/cart/{barcode}")
    suspend fun removeScanAndGoCartItem(
        @Path("trip") tripId: String,
        @Path("barcode") barcode: String,
    ): ScanAndGoCartResponse

    // agreement
    @GET("/api/v1/sg/agreement")
    suspend fun getScanAndGoAgreement(): ScanAndGoAgreementResponse

    /**
     * Has no declared return type, so the response body is discarded; a failing status still
     * throws.
     */
    @POST("/api/v1/sg/agreement")
    suspend fun acceptScanAndGoAgreement()
}
