/*
 * Declares one hook that takes a code confirmation controller to bind.
 */
package app.confirmation;

import lt.telrimex.aciu.features.password.confirm.CodeConfirmViewController;

public interface ControllerInjector {

  void bindController(CodeConfirmViewController controller);
}
