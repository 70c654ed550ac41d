/*
 * Stores the given screen tracker in the home controller's purchaseHistoryHomePresenter field by
 * direct assignment, replacing any earlier value.
 */
package app.history;

import lt.telrimex.aciu.features.history.PurchaseHistoryHomeController;

public final class PurchaseHistoryHomeFieldSetter {

    public static void assignHistoryHomeField(final PurchaseHistoryHomeController homeController, final ScreenTracker presenter) {
        homeController.purchaseHistoryHomePresenter = presenter;
    }
}
