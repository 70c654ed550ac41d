/*
 * Static setter that the injector uses to assign a BaseFragment's analytics tracker field.
 */
package lt.telrimex.aciu.base.fragment;

import analytics.AnalyticsTracker;

public final class BaseFragmentMembers {

    public static void injectTracker(BaseFragment instance, AnalyticsTracker tracker) {
        instance.tracker = tracker;
    }
}
