/*
 * Wraps the BarcodeReaderView from the inflated binding behind the BarcodeScanner interface, maps
 * scanner formats to reader types and passes reader callbacks on to a scan listener. Callers must
 * set the listener and the format before start, because both are lateinit and are read there or in
 * callbacks; pause and stop only stop or release the camera.
 */
package app.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import barcode.BarcodeType
import app.scanner.BarcodeFormat
import app.scanner.BarcodeScanListener
import app.scanner.BarcodeScanner
import app.ui.binding.BarcodeReaderBinding
import lt.telrimex.aciu.common.barcode.BarcodeReaderView
import timber.log.Timber
class BarcodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), BarcodeScanner {

    init {
        Timber.d("Initiating MLKITBarcodeScanner")

    }

    private val binding = BarcodeReaderBinding.inflate(LayoutInflater.from(context), this)
    private lateinit var listener: BarcodeScanListener
    private lateinit var barcodeType: BarcodeFormat

    override fun pause() {
        binding.barcodeReader.stopCamera()
    }

    override fun setBarcodeType(barcodeType: BarcodeFormat) {
        // The callback reads listener only when an event fires, so setScanListener may come after
        // this call but must come before the first result or error.
        binding.barcodeReader.listener = (object :
            BarcodeReaderView.BarcodeListener{

            override fun onError(exception: IllegalArgumentException) {
                listener.onError(exception)
            }

            override fun onBarcodeFound(barcode: String) {
                listener.onBarcodeScanned(barcode)
            }

        })
        this.barcodeType = barcodeType
    }

    override fun start(lifecycleOwner: LifecycleOwner) {
        // Reading barcodeType throws if setBarcodeType has not run yet. The when has no else
        // branch, so a new BarcodeFormat value will not compile until it is mapped here.
        val type = when (barcodeType) {
            BarcodeFormat.QR -> BarcodeType.QR
            BarcodeFormat.RETAIL -> BarcodeType.RETAIL
            BarcodeFormat.CODE_128 -> BarcodeType.CODE_128
        }
        binding.barcodeReader.startScanning(lifecycleOwner, type)
    }

    override fun setScanListener(barcodeScanListener: BarcodeScanListener) {
        this.listener = barcodeScanListener
    }

    override fun stop() {
        binding.barcodeReader.releaseCamera()
    }

}
