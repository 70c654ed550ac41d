/*
 * Static helper that injects a presenter by assigning it to the confirmation controller's
 * presenter field.
 */
package app.confirmation;

import lt.telrimex.aciu.features.password.confirm.CodeConfirmViewController;

public final class ControllerBinder {

  public static void setControllerView(CodeConfirmViewController controller, ConfirmationPresenter presenter) {
    controller.presenter = presenter;
  }
}
