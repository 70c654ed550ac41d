package app.offers;

import lt.telrimex.aciu.features.discounts.detailed.dual.GameDualOfferController;

/**
 * Sets the injected members of the dual-offer game result; DualOfferHiltFragment casts its component to this type
 * on attach.
 */
public interface DualOfferComponent {
    void injectGameDualOfferController(GameDualOfferController gameDualOfferController);
}
