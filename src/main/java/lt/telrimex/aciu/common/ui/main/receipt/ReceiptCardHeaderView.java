/*
 * Draws the top part of a receipt card: it paints the lower half as two rectangles, then switches
 * the shared paint to circleXfermode and draws a circle of cutoutRadius on the left and right card
 * bounds.
 */
package lt.telrimex.aciu.common.ui.main.receipt;

import widget.CutoutCardView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ReceiptCardHeaderView extends CutoutCardView {


    public ReceiptCardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawCard(Canvas canvas, int width, int height) {
        final float midH = height / 2;
        final float midW = width / 2;

        canvas.drawRect(0f, midH, midW, height, paint);
        canvas.drawRect(midW, midH, width, height, paint);

        paint.setXfermode(circleXfermode);
        // Circle centres sit two radii above the bottom edge; for example, height 100 and radius
        // 10 put them at y 80.
        canvas.drawCircle(cardBounds.right, height - cutoutRadius * 2f, cutoutRadius, paint);
        canvas.drawCircle(cardBounds.left, height - cutoutRadius * 2f, cutoutRadius, paint);
    }
}
