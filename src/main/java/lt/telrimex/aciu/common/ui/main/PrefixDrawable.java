/*
 * Draws a fixed string as a drawable sized to that text, using a Paint supplied by the caller. The
 * constructor measures the text once and sets the bounds; drawing, alpha and color filter all go
 * through that same Paint.
 */
package lt.telrimex.aciu.common.ui.main;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a fixed text (a card number's series prefix) before the field's own text, in the field's paint.
 */
public class PrefixDrawable extends Drawable {

    private final Paint paint;
    private final String text;

    public PrefixDrawable(Paint paint, String text) {
        this.paint = paint;
        this.text = text;
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Width is the advance width from measureText and height the tight glyph height from
        // getTextBounds; both are computed only here.
        setBounds(0, 0, (int) paint.measureText(text), bounds.height());
    }

    @Override
    public void draw(Canvas canvas) {
        // The baseline sits at the bounds' height, so the glyphs rise from the bottom edge.
        canvas.drawText(text, 0, getBounds().height(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // This changes the passed Paint itself, so anything else drawing with that Paint gets the
        // new alpha too.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
