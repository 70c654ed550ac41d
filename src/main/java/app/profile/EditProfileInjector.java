package app.profile;

import lt.telrimex.aciu.features.profile.edit.EditProfileController;

/**
 * Injector of the profile field edit screen (the Hilt-style entry point its base calls once per instance).
 */
public interface EditProfileInjector {
    void injectEditProfileController(EditProfileController controller);
}
