/*
 * Applies a Matrix to a Rect or to an array of Points and overwrites the inputs with the results.
 * Both go through floats, because Matrix maps floats, and are rounded to the nearest integer on
 * the way back.
 */
package geometry

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF

/** Maps barcode geometry from frame coordinates through a transform, in place. */
object MatrixMapper {

    @JvmStatic
    fun mapRect(rect: Rect, matrix: Matrix) {
        // For a rotating matrix, mapRect yields the axis-aligned box around the four mapped
        // corners, not a rotated rect.
        val mapped = RectF(rect)
        matrix.mapRect(mapped)
        // Writes nearest integers back into the caller's rect, for example 10.6 becomes 11.
        mapped.round(rect)
    }

    @JvmStatic
    fun mapPoints(points: Array<Point>, matrix: Matrix) {
        // Coordinates are interleaved: point i sits at 2i and 2i+1, so [(3,4),(5,6)] becomes
        // [3,4,5,6]. An empty array maps nothing, and one mapPoints call moves every point.
        val coordinates = FloatArray(points.size * 2)
        points.forEachIndexed { i, point ->
            coordinates[2 * i] = point.x.toFloat()
            coordinates[2 * i + 1] = point.y.toFloat()
        }
        matrix.mapPoints(coordinates)
        points.forEachIndexed { i, point ->
            point.set(Math.round(coordinates[2 * i]), Math.round(coordinates[2 * i + 1]))
        }
    }
}
