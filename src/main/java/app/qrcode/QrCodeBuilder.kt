/*
 * Turns a text into a QR code bitmap. size and colors are optional setters returning the same
 * builder, and build encodes the text into a bit matrix with a one-module margin. It then paints
 * set modules in the foreground color and the rest in the background color.
 */
package app.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

/**
 * Draws a text as a QR code bitmap through [QrCodeWriter]: `QrCodeBuilder.from(text).size(w, h).colors(fg, bg).build()`.
 */
class QrCodeBuilder private constructor(private val text: String) {

    private var width = DEFAULT_SIZE
    private var height = DEFAULT_SIZE
    private var foreground = Color.BLACK
    private var background = Color.WHITE

    fun size(width: Int, height: Int) = apply {
        this.width = width
        this.height = height
    }

    fun colors(foreground: Int, background: Int) = apply {
        this.foreground = foreground
        this.background = background
    }

    fun build(): Bitmap {
        val matrix = QrCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.MARGIN to 1))
        // Pixels run row by row: index i maps to column i % width and row i / width, so with width
        // 256, i = 513 is column 1 of row 2.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) foreground else background
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val DEFAULT_SIZE = 256

        @JvmStatic
        fun from(text: String) = QrCodeBuilder(text)
    }
}
