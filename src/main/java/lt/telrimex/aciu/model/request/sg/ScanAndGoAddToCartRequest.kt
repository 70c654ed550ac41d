package lt.telrimex.aciu.model.request.sg

import E5.c_2

/**
 * Request body that names the item to add by its barcode.
 */
data class ScanAndGoAddToCartRequest(
    @c_2("barcode")
    val barcode: String
)
