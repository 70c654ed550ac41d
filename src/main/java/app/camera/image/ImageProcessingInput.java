/*
 * Bundles a payload with its Exif, format, size, crop rect, rotation, sensor-to-buffer matrix and
 * source info. The static factories choose the format and size. Bitmaps get a fixed format and
 * their own dimensions. For o images, the format comes from j() and the size from i() and h()
 * unless the caller passes a size. Byte arrays take both from the caller. Each factory builds an
 * ImageProcessingInputImpl, and the abstract getters read the stored values back.
 */
package app.camera.image;

import androidx.core.util.Preconditions;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.impl.utils.f_2;
import androidx.camera.core.impl.utils.p_2;
import androidx.camera.core.o;

import y.t_2;

public abstract class ImageProcessingInput<T> {
    public static ImageProcessingInput<Bitmap> ofBitmap(Bitmap bitmap, f_2 exif, Rect cropRect, int rotation, Matrix sensorToBufferTransform, t_2 sourceInfo) {
        // The format is fixed at 42 for every bitmap, and the size comes from the bitmap's own
        // width and height.
        return new ImageProcessingInputImpl<>(bitmap, exif, 42, new Size(bitmap.getWidth(), bitmap.getHeight()), cropRect, rotation, sensorToBufferTransform, sourceInfo);
    }

    public static ImageProcessingInput<o> ofImage(o image, f_2 exif, Rect cropRect, int rotation, Matrix sensorToBufferTransform, t_2 sourceInfo) {
        return ofImageWithSize(image, exif, new Size(image.i(), image.h()), cropRect, rotation, sensorToBufferTransform, sourceInfo);
    }

    public static ImageProcessingInput<o> ofImageWithSize(o image, f_2 exif, Size size, Rect cropRect, int rotation, Matrix sensorToBufferTransform, t_2 sourceInfo) {
        // Only when j() equals 256 is exif passed to Preconditions.h with a message requiring
        // Exif; other formats accept whatever exif is given.
        if (image.j() == 256) {
            Preconditions.h(exif, "JPEG image must have Exif.");
        }
        return new ImageProcessingInputImpl<>(image, exif, image.j(), size, cropRect, rotation, sensorToBufferTransform, sourceInfo);
    }

    /**
     * Format and size are taken as given, with no check against the byte array's contents or an
     * Exif requirement.
     */
    public static ImageProcessingInput<byte[]> ofJpeg(byte[] jpegBytes, f_2 exif, int format, Size size, Rect cropRect, int rotation, Matrix sensorToBufferTransform, t_2 sourceInfo) {
        return new ImageProcessingInputImpl<>(jpegBytes, exif, format, size, cropRect, rotation, sensorToBufferTransform, sourceInfo);
    }

    public abstract t_2 getSourceInfo();

    public abstract Rect getCropRect();

    public abstract int getFormat();

    public abstract T getPayload();

    public abstract int getRotation();

    public abstract f_2 getExif();

    public abstract Matrix getSensorToBufferTransform();

    public abstract Size getSize();

    public boolean isCropped() {
        // The result comes from p_2.f applied to the crop rect and size reported by this input's
        // getters.
        return p_2.f(getCropRect(), getSize());
    }
}
