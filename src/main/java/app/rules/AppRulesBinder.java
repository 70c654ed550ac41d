/*
 * Writes the given ErrorMessageResolver into the settings field of the given AppRulesController.
 */
package app.rules;

import app.network.ErrorMessageResolver;

import lt.telrimex.aciu.features.onboarding.apprules.AppRulesController;

public final class AppRulesBinder {
    public static void setPresenter(AppRulesController view, ErrorMessageResolver presenter) {
        view.settings = presenter;
    }
}
