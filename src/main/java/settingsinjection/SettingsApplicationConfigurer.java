package settingsinjection;

import lt.telrimex.aciu.features.settings.application.SettingsApplicationController;

/**
 * Injects the app settings screen; called from HiltSettingsApplicationController.inject at most once per fragment.
 */
public interface SettingsApplicationConfigurer {

  void configure(SettingsApplicationController controller);
}
