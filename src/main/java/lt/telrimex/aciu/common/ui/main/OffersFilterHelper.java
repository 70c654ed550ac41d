/*
 * Assigns an analytics tracker as the category listener of an OffersFilter view.
 */
package lt.telrimex.aciu.common.ui.main;

import analytics.AnalyticsTracker;

public final class OffersFilterHelper {
    public static void setCategoryListener(OffersFilter view, AnalyticsTracker tracker) {
        view.categoryListener = tracker;
    }
}
