/*
 * Declares one hook for handing dependencies to an adding-money controller.
 */
package app.voucher;

import lt.telrimex.aciu.features.deposits.AddingMoneyController;

public interface AddingMoneyControllerInjector {

    void inject(final AddingMoneyController controller);

}
