/*
 * Contract for a component that fills the dependencies of a purchase history home controller.
 */
package app.history;

import lt.telrimex.aciu.features.history.PurchaseHistoryHomeController;

public interface PurchaseHistoryHomeInjector {

    void injectPurchaseHistoryHome(final PurchaseHistoryHomeController homeController);
}
