/*
 * Injects an AccountPresenter into a TermsAndConditionsSettingsController by assigning its public
 * presenter field directly, replacing any earlier value.
 */
package app.account;

import lt.telrimex.aciu.features.terms.settings.TermsAndConditionsSettingsController;

public final class TermsSettingsSetters {
    public static void setTermsValidator(TermsAndConditionsSettingsController controller, AccountPresenter presenter) {
        controller.termsAndConditionsSettingsPresenter = presenter;
    }
}
