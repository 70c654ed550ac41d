/*
 * Draws one line of text as a Drawable whose bounds follow the text: the width is the paint's
 * measured width, and the top and bottom come from the glyph bounds of one sample character. It
 * also acts as a TextWatcher, so each edit in a watched field goes through afterTextChanged into
 * setText, which recomputes the bounds and invalidates. A resize path scales the text size so the
 * text width matches the width of the TextView held in textViewRef. In view-paint mode, draw uses
 * that TextView's paint instead of its own.
 */
package lt.telrimex.aciu.common.ui.main;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class AutoSizeTextDrawable extends Drawable implements TextWatcher {
    private WeakReference<TextView> textViewRef;
    private boolean useViewPaint = false;
    private String text;
    private Paint paint;
    private float scale = 0;
    private final Rect textBounds;
    private boolean needsResize = false;
    private boolean autoSize = false;

    /**
     * Creates a new Drawable from the provided paint and text
     *
     * @param paint - the paint to draw with
     * @param text  - the text to draw
     */
    public AutoSizeTextDrawable(Paint paint, String text) {
        this.text = text;
        // Copies the caller's paint, so the later setTextSize, setAlpha and setColorFilter calls
        // change only this drawable's Paint.
        this.paint = new Paint(paint);
        textBounds = new Rect();
        // Bounds are computed now so that draw can use getBounds().height() as the baseline before
        // any setText call.
        updateBounds();
    }


    private void resizeToView() {
        // Scale factor is view width over current text width; for example, a 300px view and text
        // measuring 150px give 2, so a 20px text size becomes 40px.
        float scaleX = textViewRef.get().getWidth() / paint.measureText(text);
        paint.setTextSize(paint.getTextSize() * scaleX);
        // Clearing the flag keeps draw from scaling again on every frame.
        needsResize = false;
        updateBounds();
    }

    private void updateBounds() {
        Rect bounds = getBounds();
        // Height comes from the first character of the sample string
        paint.getTextBounds("1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz", 0, 1, textBounds);
        float measuredTextWidth = paint.measureText(text);

        // The glyph top sits above the baseline, so bottom minus top covers the full glyph height,
        // and draw uses that height as the baseline y.
        bounds.top = textBounds.top;
        bounds.bottom = textBounds.bottom;
        bounds.right = (int) measuredTextWidth;
        bounds.left = 0;
        setBounds(bounds);
    }

    @Override
    public void afterTextChanged(Editable s) {
        setText(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setText(String text) {
        this.text = text;
        // When auto-size is off, or a resize is already pending for draw, only the bounds are
        // recomputed; otherwise the text is scaled to the view immediately.
        if (!autoSize || needsResize) {
            updateBounds();
        } else {

            resizeToView();
        }
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // View-paint mode draws with the TextView's paint and skips both resizing and this
        // drawable's alpha and colour filter.
        if (useViewPaint && textViewRef.get() != null) {
            TextPaint paint = textViewRef.get().getPaint();
            canvas.drawText(text, 0, getBounds().height(), paint);
            return;
        }
        if (needsResize) {
            resizeToView();
        }
        canvas.drawText(text, 0, getBounds().height(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Maps alpha to opacity: 0 gives TRANSPARENT, 255 gives OPAQUE, and any other value, such
        // as 128, gives TRANSLUCENT.
        switch (paint.getAlpha()) {
            case 0:
                return PixelFormat.TRANSPARENT;
            case 255:
                return PixelFormat.OPAQUE;
        }
        return PixelFormat.TRANSLUCENT;
    }
}
