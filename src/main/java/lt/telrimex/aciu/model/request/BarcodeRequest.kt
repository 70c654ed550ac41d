package lt.telrimex.aciu.model.request

import E5.c_2

data class BarcodeRequest(
    @c_2("barcode")
    val barcode: String
)
