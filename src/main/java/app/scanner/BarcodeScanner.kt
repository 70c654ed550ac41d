package app.scanner

import androidx.lifecycle.LifecycleOwner

/**
 * A camera barcode scanner a screen embeds (app.barcode.BarcodeScannerView): set the format and the listener,
 * then start it with the screen's lifecycle; pause stops reading, stop releases the camera.
 */
interface BarcodeScanner {
    fun setBarcodeType(barcodeType: BarcodeFormat)
    fun setScanListener(barcodeScanListener: BarcodeScanListener)
    fun start(lifecycleOwner: LifecycleOwner)
    fun pause()
    fun stop()
}
