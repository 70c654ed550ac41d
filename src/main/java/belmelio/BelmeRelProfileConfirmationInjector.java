/*
 * Declares a single inject operation taking the confirmation fragment.
 */
package belmelio;

import lt.telrimex.aciu.features.receipt.promo.confirm.BelmeRelProfileConfirmationFragment;

public interface BelmeRelProfileConfirmationInjector {
  void inject(BelmeRelProfileConfirmationFragment fragment);
}
