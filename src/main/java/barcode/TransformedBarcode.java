/*
 * Wraps a detected barcode and maps its box and corner points through an optional matrix once, at
 * construction. Text and type pass straight through, while the format is narrowed.
 */
package barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import detection.DetectedBarcode;

import geometry.MatrixMapper;

import com.google.android.gms.common.internal.Preconditions;

public class TransformedBarcode {

    private final DetectedBarcode barcode;
    private final Rect boundingBox;
    private final Point[] cornerPoints;

    public TransformedBarcode(final DetectedBarcode barcode, final Matrix matrix) {
        // A null barcode is rejected here, before any bounds or points are read.
        this.barcode = Preconditions.checkNotNull(barcode);

        Rect bounds = barcode.getBoundingBox();

        // With a null matrix or a missing box, the box is kept as the wrapped barcode returned it.
        if (bounds != null && matrix != null) {
            MatrixMapper.mapRect(bounds, matrix);
        }

        this.boundingBox = bounds;

        Point[] points = barcode.getCornerPoints();

        if (points != null && matrix != null) {
            MatrixMapper.mapPoints(points, matrix);
        }

        this.cornerPoints = points;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }

    // Formats above 4096 and zero are reported as -1.
    public int getFormat() {
        int format = barcode.getFormat();
        // Values at or below 4096 other than zero pass through unchanged, so 4096 stays 4096 and a
        // negative code such as -5 is returned as is.
        if (format <= 4096) {
            if (format == 0) {
                return -1;
            }
        } else {
            format = -1;
        }
        return format;
    }

    public String getText() {
        return barcode.getText();
    }

    public int getType() {
        return barcode.getType();
    }
}
