/*
 * Declares one hook for supplying dependencies to a deposits terms controller.
 */
package app.voucher;

import lt.telrimex.aciu.features.deposits.DepositsTermsController;

public interface DepositsTermsControllerInjector {

    void inject(final DepositsTermsController controller);
}
