package scanner

import barcode.TransformedBarcode

/** Told of every barcode a [BarcodeScanner] decodes from a camera frame. */
interface BarcodeScanCallback {
    fun onBarcodeDetected(barcode: TransformedBarcode)
}
