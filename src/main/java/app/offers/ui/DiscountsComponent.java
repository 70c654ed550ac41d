package app.offers.ui;

import lt.telrimex.aciu.features.discounts.DiscountsController;

/**
 * Sets the injected members of the offers catalogue; DiscountsHiltFragment casts its component to this type on attach.
 */
public interface DiscountsComponent {
    void injectDiscountsController(DiscountsController discountsController);
}
