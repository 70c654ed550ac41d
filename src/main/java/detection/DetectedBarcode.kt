package detection

import android.graphics.Point
import android.graphics.Rect

/**
 * A barcode found in one camera frame, in frame coordinates: its box and corners (null when unknown), its
 * format (ML Kit's Barcode.FORMAT_* numbers), its decoded text and its value type (Barcode.TYPE_*).
 */
interface DetectedBarcode {
    fun getBoundingBox(): Rect?
    fun getCornerPoints(): Array<Point>?
    fun getFormat(): Int
    fun getText(): String?
    fun getType(): Int
}
