/*
 * Stores a terms URL loader in the controller's presenter field, overwriting whatever the field
 * held.
 */
package app.voucher;

import lt.telrimex.aciu.features.deposits.DepositsTermsController;

public final class DepositsTermsControllerMembersInjector {

    public static void injectDependency(final DepositsTermsController controller, final TermsUrlLoader presenter) {
        controller.presenter = presenter;
    }
}
