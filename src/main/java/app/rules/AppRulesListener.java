/*
 * Contract for handing an AppRulesController to an implementer through injectAppRulesController.
 */
package app.rules;

import lt.telrimex.aciu.features.onboarding.apprules.AppRulesController;

public interface AppRulesListener {
    void injectAppRulesController(AppRulesController controller);
}
