/*
 * Renders text as a QR code bitmap. encode checks the contents, format and size, reads the
 * optional error-correction and margin hints, and lets the library Encoder build the grid of
 * modules. renderMatrix then scales that grid by a whole-number factor and centres it in the
 * requested size with a quiet zone around it.
 */
package app.qrcode;

import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

public final class QrCodeWriter implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
            throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(final String contents,
                                 final BarcodeFormat format,
                                 final int width,
                                 final int height,
                                 final Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is allowed: a zero width or height lets the output shrink to the code plus its
        // quiet zone.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
                    height);
        }

        // The defaults are level L and a four-module margin. Hint values go through toString, so
        // the level can be an enum constant or its name and the margin an Integer or a numeric
        // string; an unknown name or a non-numeric margin throws.
        var errorCorrectionLevel = ErrorCorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }

        final var code = Encoder.encode(contents, errorCorrectionLevel, hints);
        return renderMatrix(code, width, height, quietZone);
    }

    private static BitMatrix renderMatrix(final QRCode code,
                                                   final int width,
                                                   final int height,
                                                   final int quietZone) {
        final var source = code.getMatrix();
        if (source == null) {
            throw new IllegalStateException();
        }
        final int sourceWidth = source.getWidth();
        final int sourceHeight = source.getHeight();
        final int zoneWidth = sourceWidth + 2 * quietZone;
        final int zoneHeight = sourceHeight + 2 * quietZone;
        // The output is never smaller than the code plus quiet zone, even when the requested size
        // is smaller.
        final int outputWidth = Math.max(width, zoneWidth);
        final int outputHeight = Math.max(height, zoneHeight);

        // The scale factor is the largest whole multiple that fits in both directions: a 21x21
        // code with margin 4 gives a 29x29 zone, so a 100x100 request gives multiple 100 / 29 = 3
        // and left padding (100 - 63) / 2 = 18.
        final int multiple = Math.min(outputWidth / zoneWidth, outputHeight / zoneHeight);
        // Padding includes both the quiet zone and the extra white pixels to accommodate the requested
        // dimensions. For example, if input is 25x25 the QR will be 33x33 including the quiet zone.
        // If the requested size is 200x160, the multiple will be 4, for a QR of 132x132. These will
        // handle all the padding from 100x100 (the actual QR) up to 200x160.
        final int leftPadding = (outputWidth - sourceWidth * multiple) / 2;
        final int topPadding = (outputHeight - sourceHeight * multiple) / 2;

        final var output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < sourceHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < sourceWidth; inputX++, outputX += multiple) {
                // Only dark modules (value 1) are painted, as blocks of multiple by multiple
                // pixels; everything else stays unset, including the quiet zone and the padding.
                if (source.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }
}
