/*
 * Assigns an error-handling presenter directly to a barcode controller's presenter field.
 */
package app.barcode.args;

import lt.telrimex.aciu.features.onboarding.barcode.BarcodeController;

public final class BarcodeControllerBinder {
   public static void setListener(BarcodeController controller, ErrorHandlingPresenter presenter) {
      controller.presenter = presenter;
   }
}
