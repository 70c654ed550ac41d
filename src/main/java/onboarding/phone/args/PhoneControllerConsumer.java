package onboarding.phone.args;

import lt.telrimex.aciu.features.onboarding.phone.PhoneController;

/**
 * Injects the phone screen and its AUTH_EXCEPTION variant; PhoneBaseFragment casts the fragment's
 * component to this type.
 */
public interface PhoneControllerConsumer {
    void injectPhoneController(PhoneController controller);
}
