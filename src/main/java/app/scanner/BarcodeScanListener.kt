package app.scanner

/** Receives what a [BarcodeScanner] reads: each decoded value, or the error that stopped the camera. */
interface BarcodeScanListener {
    fun onBarcodeScanned(barcode: String)
    fun onError(error: IllegalArgumentException)
}
