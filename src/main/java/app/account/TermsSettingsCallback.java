/*
 * Callback contract that hands a ready TermsAndConditionsSettingsController to its receiver.
 */
package app.account;

import lt.telrimex.aciu.features.terms.settings.TermsAndConditionsSettingsController;

public interface TermsSettingsCallback {
    void onTermsSettingsReady(TermsAndConditionsSettingsController controller);
}
