package injection;

import lt.telrimex.aciu.features.profile.ProfileController;

/**
 * Injector of the profile screen (the Hilt-style entry point its base calls once per instance).
 */
public interface ProfileControllerInjector {
    void injectProfileController(ProfileController controller);
}
