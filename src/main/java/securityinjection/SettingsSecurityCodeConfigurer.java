package securityinjection;

import lt.telrimex.aciu.features.settings.security.code.SettingsSecurityCodeViewController;

/**
 * Injects the security code settings screen; called from HiltSettingsSecurityCodeViewController.inject at most once.
 */
public interface SettingsSecurityCodeConfigurer {

    void configure(SettingsSecurityCodeViewController controller);
}
