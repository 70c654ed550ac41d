package scanner

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import app.error.CodedException
import barcode.TransformedBarcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import detection.DetectedBarcode

/**
 * Reads barcodes of the given formats from camera frames (the luminance plane of each ImageProxy) with ZXing
 * and hands each one found to the callback. Every frame is closed after it is read, so the analysis goes on.
 */
abstract class BarcodeScanner(
    @Suppress("UNUSED_PARAMETER") context: Context,
    formats: Collection<BarcodeFormat>,
) {
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats.toList(), DecodeHintType.TRY_HARDER to true))
    }
    private var callback: BarcodeScanCallback? = null

    @Volatile
    private var stopped = false

    fun setCallback(callback: BarcodeScanCallback) {
        this.callback = callback
    }

    /** After stop no frame is read and nothing more is reported. */
    fun stop() {
        stopped = true
        callback = null
    }

    /** Reads one frame; a frame whose pixels can't be read throws CodedException. */
    @Throws(CodedException::class)
    fun process(imageProxy: ImageProxy) {
        try {
            if (stopped) return
            val result = decode(imageProxy) ?: return
            callback?.onBarcodeDetected(TransformedBarcode(ZxingBarcode(result), null))
        } finally {
            imageProxy.close()
        }
    }

    private fun decode(imageProxy: ImageProxy): Result? {
        val plane = imageProxy.planes.firstOrNull()
            ?: throw CodedException("Frame has no luminance plane", UNAVAILABLE)
        var width = imageProxy.width
        var height = imageProxy.height
        val buffer = plane.buffer.duplicate().apply { rewind() }
        var luminance = ByteArray(width * height)
        for (row in 0 until height) {
            val start = row * plane.rowStride
            for (column in 0 until width) {
                luminance[row * width + column] = buffer.get(start + column * plane.pixelStride)
            }
        }
        // Frames come in sensor orientation: turned upright, a barcode held level on screen reads level.
        when (imageProxy.imageInfo.rotationDegrees) {
            90 -> { luminance = rotate(luminance, width, height, 90); width = height.also { height = width } }
            180 -> luminance = rotate(luminance, width, height, 180)
            270 -> { luminance = rotate(luminance, width, height, 270); width = height.also { height = width } }
        }
        val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
        return try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
    }

    private fun rotate(data: ByteArray, width: Int, height: Int, degrees: Int): ByteArray {
        val out = ByteArray(data.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val value = data[y * width + x]
                when (degrees) {
                    90 -> out[x * height + (height - 1 - y)] = value
                    180 -> out[(height - 1 - y) * width + (width - 1 - x)] = value
                    else -> out[(width - 1 - x) * height + y] = value
                }
            }
        }
        return out
    }

    /** A ZXing result seen as a detected barcode, with ML Kit's format and value-type numbers. */
    private class ZxingBarcode(private val result: Result) : DetectedBarcode {

        override fun getBoundingBox(): Rect? {
            val points = getCornerPoints() ?: return null
            return Rect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
        }

        override fun getCornerPoints(): Array<Point>? =
            result.resultPoints?.filterNotNull()?.takeIf { it.isNotEmpty() }
                ?.map { Point(it.x.toInt(), it.y.toInt()) }?.toTypedArray()

        override fun getFormat(): Int = when (result.barcodeFormat) {
            BarcodeFormat.CODE_128 -> 1
            BarcodeFormat.CODE_39 -> 2
            BarcodeFormat.EAN_13 -> 32
            BarcodeFormat.EAN_8 -> 64
            BarcodeFormat.ITF -> 128
            BarcodeFormat.QR_CODE -> 256
            BarcodeFormat.UPC_A -> 512
            BarcodeFormat.UPC_E -> 1024
            else -> 0
        }

        override fun getText(): String? = result.text

        // Barcode.TYPE_TEXT: the value is read as plain text.
        override fun getType(): Int = 7
    }

    private companion object {
        // MlKitException.UNAVAILABLE
        const val UNAVAILABLE = 14
    }
}

/** Reads QR codes (till codes at the checkout). */
class QRBarcodeScanner(context: Context) : BarcodeScanner(context, listOf(BarcodeFormat.QR_CODE))

/** Reads CODE 128 barcodes (loyalty cards, deposit vouchers). */
class Code128BarcodeScanner(context: Context) : BarcodeScanner(context, listOf(BarcodeFormat.CODE_128))

/** Reads the retail product codes: EAN-13, EAN-8, UPC-A and UPC-E. */
class RetailBarcodeScanner(context: Context) : BarcodeScanner(
    context, listOf(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E)
)
