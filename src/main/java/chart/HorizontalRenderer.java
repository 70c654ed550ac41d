/*
 * Adds two checks for subclasses: fitsLabel decides from the animation phase whether an entry may
 * be labelled, and isDrawable decides whether a data set takes part in value drawing at all.
 */
package chart;

import data.ChartData;
import entry.ChartEntry;
import datasets.ChartDataSet;
import datasets.DataSet;
import util.ChartViewPort;

public abstract class HorizontalRenderer extends ChartRenderer {

        protected LabelCache labelCache = new LabelCache();

        public HorizontalRenderer(ChartData chartData, ChartViewPort viewPort) {
            super(chartData, viewPort);
        }

        protected class LabelCache {
        }

        protected boolean fitsLabel(ChartEntry label, DataSet dataSet) {

            if (label == null) return false;

            // An entry fits only while its index is below entryCount times phaseX; 10 entries at
            // phase 0.5 allow indices 0 to 4, and a null entry never fits.
            return !(dataSet.getIndexOf(label) >= dataSet.getEntryCount() * chartData.getPhaseX());
        }

        protected boolean isDrawable(ChartDataSet set) {
            // A set is drawn only if it is visible and has highlighting or value drawing enabled.
            return set.isVisible() && (set.isHighlightEnabled() || set.isDrawValues());
        }
    }
