/*
 * Base class for chart renderers: it holds the chart data and sets default paints in the
 * constructor, and subclasses implement the four draw steps on a Canvas. applyTextStyle copies a
 * data set's typeface and text size onto textPaint, replacing the 9 dp default, so it has to run
 * before that set's values are drawn.
 */
package chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import data.ChartData;
import highlight.Highlight;
import datasets.ChartDataSet;
import util.ChartUtils;
import util.ChartViewPort;

/**
 * Baseclass for all ChartRenderers.
 */
public abstract class ChartRenderer extends Renderer {

    protected ChartData chartData;

    protected Paint bitmapPaint;
    protected Paint textPaint;

    protected Paint fillPaint;
    protected Paint strokePaint;

    public ChartRenderer(ChartData chartData, ChartViewPort viewPort) {
        super(viewPort);

        this.chartData = chartData;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(63, 63, 63));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The 9 dp default is converted to pixels because Paint text sizes are in pixels.
        textPaint.setTextSize(ChartUtils.dpToPx(9f));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        // The stroke paint draws 2-pixel outlines and has its own default colour, separate from
        // the text colour.
        strokePaint.setColor(Color.rgb(255, 187, 115));
    }

    /**
     * Method to apply the style of the dataset's values on the paint
     */
    protected void applyTextStyle(ChartDataSet dataSet) {
        textPaint.setTypeface(dataSet.getTypeface());
        textPaint.setTextSize(dataSet.getValueTextSize());
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c, Highlight[] hs);

    public abstract void drawLabels(Canvas c);

    public abstract void drawBackground(Canvas c);
}
