/*
 * Encodes a string as a Code 128 barcode and paints it into a black-on-white ARGB bitmap; generate
 * only forwards to createBarcodeBitmap.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
class BarcodeGenerator {

    companion object Factory {
        /** The receipt's invoice barcode (ReceiptItemView calls it under this name). */
        @JvmStatic
        fun generate(barcodeValue: String, widthPixels: Int, heightPixels: Int): Bitmap =
            createBarcodeBitmap(barcodeValue, widthPixels, heightPixels)

        fun createBarcodeBitmap(barcodeValue: String, widthPixels: Int, heightPixels: Int): Bitmap {

            // encode text to barcode
            val writer = com.google.zxing.oned.Code128Writer()
            // Sizes below come from bitMatrix, not the requested pixels, because the writer can
            // return a matrix wider than widthPixels when the code needs it.
            val bitMatrix: com.google.zxing.common.BitMatrix = writer.encode(barcodeValue, BarcodeFormat.CODE_128, widthPixels, heightPixels)

            // Row-major fill: pixel (x, y) goes to y * width + x, so x 3 on row 2 of a 100-wide
            // matrix is index 203.
            val pixels = IntArray(bitMatrix.width * bitMatrix.height)
            for (y in 0 until bitMatrix.height) {
                val offset = y * bitMatrix.width
                for (x in 0 until bitMatrix.width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }

            val bitmap: Bitmap =
                Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
            // Stride equals the width because the rows are packed without padding.
            bitmap.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
            return bitmap
        }
    }
}
