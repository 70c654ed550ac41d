package app.contacts;

import lt.telrimex.aciu.features.onboarding.physical.PhysicalCardController;

/**
 * Injects the physical card number screen; PhysicalCardBaseFragment casts the fragment's component to this type.
 */
public interface PhysicalCardInjector {
    void injectPhysicalCardController(PhysicalCardController controller);
}
