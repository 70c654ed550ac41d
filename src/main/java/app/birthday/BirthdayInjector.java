package app.birthday;

import lt.telrimex.aciu.features.onboarding.birthday.BirthdayController;

/**
 * Injects the onboarding birthday screen; BirthdayFragmentBase casts the fragment's component to this type.
 */
public interface BirthdayInjector {
    void injectBirthdayController(BirthdayController controller);
}
