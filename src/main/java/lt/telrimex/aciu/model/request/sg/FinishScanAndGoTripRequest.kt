package lt.telrimex.aciu.model.request.sg

import E5.c_2

/**
 * Request body that holds only the barcode for finishing the trip.
 */
data class FinishScanAndGoTripRequest(
    @c_2("barcode")
    val barcode: String
)
