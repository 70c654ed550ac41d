/*
 * Assigns the voucher view model straight into the controller's presenter field, replacing any
 * earlier value.
 */
package app.voucher;

import lt.telrimex.aciu.features.deposits.AddingMoneyController;

public final class AddingMoneyControllerMembersInjector {

    public static void injectDependency(final AddingMoneyController controller, final VoucherViewModel presenter) {
        controller.presenter = presenter;
    }
}
