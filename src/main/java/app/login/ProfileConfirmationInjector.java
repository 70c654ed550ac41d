package app.login;

import lt.telrimex.aciu.features.profile.edit.confirm.ProfileConfirmationController;

/**
 * Injector of the profile confirmation screen (the Hilt-style entry point its base calls once per instance).
 */
public interface ProfileConfirmationInjector {
    void injectProfileConfirmationController(ProfileConfirmationController controller);
}
