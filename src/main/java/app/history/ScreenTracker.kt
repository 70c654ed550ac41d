/*
 * A presenter with an untyped view whose only job is reporting purchase history screen views to
 * analytics.
 */
package app.history

import analytics.AnalyticsTracker
import app.analytics.PurchaseHistoryEvents
import app.injection.BasePresenter
import app.network.ErrorMessageResolver

class ScreenTracker constructor(
        errorHandler: ErrorMessageResolver,
        private val tracker: AnalyticsTracker)
    : BasePresenter<Any?>(errorHandler) {

    /**
     * Each call sends one more event.
     */
    fun trackScreen() {
        tracker.onEvent(PurchaseHistoryEvents.purchaseHistoryViewed())
    }
}
