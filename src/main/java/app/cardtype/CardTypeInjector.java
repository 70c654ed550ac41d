package app.cardtype;

import lt.telrimex.aciu.features.onboarding.cardtype.CardTypeController;

/**
 * Injects the card type screen; CardTypeFragmentBase casts the fragment's component to this type.
 */
public interface CardTypeInjector {
    void injectCardTypeController(CardTypeController controller);
}
