package profilegender;

import lt.telrimex.aciu.features.profile.edit.spinner.GenderController;

/**
 * Injector of the gender screen (the Hilt-style entry point its base calls once per instance).
 */
public interface GenderInjector {
    void injectGenderController(GenderController controller);
}
