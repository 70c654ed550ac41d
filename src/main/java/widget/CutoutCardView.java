package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A white card with cut-outs, the base of the receipt's header and footer cards: a subclass draws the card and
 * clears its cut-outs (round notches, a torn edge) with the paint and the shapes held here.
 */
public abstract class CutoutCardView extends FrameLayout {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Path edgePath = new Path();
    protected final RectF cardBounds = new RectF();
    protected final Xfermode edgeXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    protected final Xfermode circleXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    protected final PathEffect edgePathEffect;
    protected final float cutoutRadius;
    protected final float edgeMargin;
    protected float toothWidth;
    protected final float toothHeight;
    protected final float toothDepth;

    public CutoutCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        cutoutRadius = 8 * dp;
        edgeMargin = 8 * dp;
        toothWidth = 12 * dp;
        toothHeight = 6 * dp;
        toothDepth = dp;
        edgePathEffect = new CornerPathEffect(2 * dp);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cardBounds.set(0f, 0f, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        drawCard(canvas, getWidth(), getHeight());
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
        super.onDraw(canvas);
    }

    /** Draws the card into a layer of width x height; what the cut-out paint covers is cleared. */
    protected abstract void drawCard(Canvas canvas, int width, int height);
}
