/*
 * Writes the given presenter straight into the fragment's presenter field, with no state of its
 * own, so the most recent call's presenter is what the fragment holds.
 */
package belmelio;

import lt.telrimex.aciu.features.receipt.promo.confirm.BelmeRelProfileConfirmationFragment;

public final class BelmeRelProfileConfirmationBinder {
  // Sets the injected presenter on the fragment.
  public static void injectPresenter(BelmeRelProfileConfirmationFragment fragment, BelmeRelProfileConfirmationPresenter presenter) {
    fragment.belmeRelProfileConfirmationPresenter = presenter;
  }
}
