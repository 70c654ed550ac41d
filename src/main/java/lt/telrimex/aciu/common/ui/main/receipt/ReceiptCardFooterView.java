package lt.telrimex.aciu.common.ui.main.receipt;

import widget.CutoutCardView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class ReceiptCardFooterView extends CutoutCardView {

    public ReceiptCardFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawCard(Canvas canvas, int width, int height) {
        // Integer division happens before widening, so odd sizes drop the half. For example, width
        // 101 gives midW 50. The two rectangles still meet at midW, so the upper half is covered.
        final float midW = width / 2;
        final float midH = height / 2;

        // card
        canvas.drawRect(0f, 0f, midW, midH, paint);
        canvas.drawRect(midW, 0f, width, midH, paint);

        // Switch the paint to the edge style only after the rectangles are drawn, so they use the
        // paint as it was.
        m_setEdgeStyle();

        // Round the tooth count up, then shrink the tooth width so whole teeth exactly span the
        // edge between the margins. For example, 300 px with teeth of 40 gives 8 teeth of 37.5.
        // The shrunk width stays local, so the field keeps the base width for the next draw.
        float chunkCount = (int) Math.ceil((width - edgeMargin * 2) / toothWidth);
        final float toothWidth = (width - edgeMargin * 2) / chunkCount;

        // zigzag along the bottom edge
        edgePath.reset();
        edgePath.moveTo(0f, height);
        edgePath.lineTo(edgeMargin + toothWidth / 2f, height);
        // Each step rises to height - toothHeight, then dips to height + toothDepth, giving
        // chunkCount - 1 peaks.
        for (int i = 1; i < chunkCount; i++) {
            float x = edgeMargin + toothWidth * i;
            edgePath.lineTo(x, height - toothHeight);
            edgePath.lineTo(x + toothWidth / 2f, height + toothDepth);
        }
        edgePath.lineTo(width - edgeMargin, height);
        edgePath.close();
        canvas.drawPath(edgePath, paint);
    }

    private void m_setEdgeStyle() {
        paint.setXfermode(edgeXfermode);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setPathEffect(edgePathEffect);
    }
}
