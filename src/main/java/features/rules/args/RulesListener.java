package features.rules.args;

import lt.telrimex.aciu.features.onboarding.rules.RulesController;

/**
 * Injector of the rules screen: sets the fields of the RulesController it is given.
 */
public interface RulesListener {
    void injectRulesController(RulesController controller);
}
