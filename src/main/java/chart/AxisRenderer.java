/*
 * Computes tick positions for a chart axis and writes them into the shared AxisSettings object:
 * entries, centeredEntries, entryCount and decimals. setRange is the entry point and always ends
 * in computeTicks; the renderers read these fields afterwards. The constructor builds grid, axis,
 * fill and minor paints only when there is a viewport. When there is none, those paint fields stay
 * null.
 */
package chart;

import android.graphics.Color;
import android.graphics.Paint;

import components.AxisSettings;
import util.ChartUtils;
import util.ChartViewPort;
import util.Transformer;

public abstract class AxisRenderer extends Renderer {

    protected AxisSettings axis;

    protected Paint gridPaint;
    protected Paint axisPaint;
    protected Paint fillPaint;
    protected Paint minorPaint;

    public AxisRenderer(ChartViewPort viewPort, Transformer trans, AxisSettings axis) {
        super(viewPort);

        this.axis = axis;

        // Without a viewport no paints are created, so drawing code must not use these fields in
        // that case.
        if (this.viewPort != null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            gridPaint = new Paint();
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStrokeWidth(1f);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAlpha(90);

            axisPaint = new Paint();
            axisPaint.setColor(Color.BLACK);
            axisPaint.setStrokeWidth(1f);
            axisPaint.setStyle(Paint.Style.STROKE);

            minorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            minorPaint.setStyle(Paint.Style.STROKE);
        }
    }

    public void setRange(float min, float max, boolean inverted) {

        // When the viewport is scaled past 10 and not fully zoomed, it is prepared and finished
        // first; both branches then compute ticks the same way.
        if (viewPort != null && viewPort.getScaleX() > 10 && !viewPort.isMaxZoomed()) {
            viewPort.prepare();
            viewPort.finish();
            // ticks are computed once the viewport has been prepared
            computeTicks(min, max);
        } else {
            computeTicks(min, max);
        }
    }

    protected void computeTicks(float start, float end) {

        int labelCount = axis.getLabelCount();
        double range = Math.abs(end - start);

        // An equal start and end gives range 0, so this case, like zero labels or an infinite
        // range, leaves the axis with empty arrays and no entries.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            axis.entries = new float[]{};
            axis.centeredEntries = new float[]{};
            axis.entryCount = 0;
            return;
        }

        double rawInterval = range / labelCount;
        double interval = ChartUtils.normalize(rawInterval);

        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }

        double intervalMagnitude = ChartUtils.normalize(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        // A leading digit above 5 rounds the interval up to the next power of ten; with a
        // magnitude of 10, an interval of 70 has leading digit 7 and becomes 100.
        if (intervalSigDigit > 5) {
            interval = Math.floor(10 * intervalMagnitude);
        }

        int n = axis.isCenterLabels() ? 1 : 0;

        if (axis.isForceLabels()) {
            // Forced labels ignore the rounded interval and spread labelCount entries evenly from
            // start; start 0, end 100 and 5 labels give interval 25 and entries 0, 25, 50, 75,
            // 100.
            interval = (float) range / (labelCount - 1);
            axis.entryCount = labelCount;

            if (axis.entries.length < labelCount) {
                axis.entries = new float[labelCount];
            }

            float v = start;

            for (int i = 0; i < labelCount; ++i) {
                axis.entries[i] = v;
                v += interval;
            }

            n = labelCount;

            // no forced count
        } else {

            // First and last are the multiples of the interval at or inside the range; start 3,
            // end 97 and interval 20 give 20 and 80, so four entries. With centred labels first
            // moves back to 0 and n starts at 1, giving six entries, 0 through 100.
            double first = interval == 0.0 ? 0.0 : Math.ceil(start / interval) * interval;

            if (axis.isCenterLabels()) {
                first -= interval;
            }

            double last = interval == 0.0 ? 0.0 : ChartUtils.roundSafe(Math.floor(end / interval) * interval);


            //noinspection ConstantConditions
            if (interval != 0.0) {
                for (double f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            axis.entryCount = n;

            // The arrays are only ever grown, never shrunk, so entryCount, not the array length,
            // tells how many slots are valid.
            if (axis.entries.length < n) {
                axis.entries = new float[n];
            }

            double f = first;

            for (int i = 0; i < n; i++) {
                // The comparison is also true for negative zero, and assigning 0.0 turns it into
                // positive zero so that no label shows as -0.
                if (f == 0.0) {
                    f = 0.0;
                }
                axis.entries[i] = (float) f;
                f += interval;
            }
        }

        if (interval < 1) {
            // An interval below 1 sets how many decimals labels show; 0.05 gives ceil(1.30) = 2.
            axis.decimals = (int) Math.ceil(-Math.log10(interval));
        } else {
            axis.decimals = 0;
        }

        if (axis.isCenterLabels()) {

            if (axis.centeredEntries.length < n) {
                axis.centeredEntries = new float[n];
            }

            // Centred entries sit half an interval after each tick; an interval of 20 moves 40 to
            // 50.
            float offset = (float) interval / 2f;

            for (int i = 0; i < n; i++) {
                axis.centeredEntries[i] = axis.entries[i] + offset;
            }
        }
    }
}
