/*
 * Injects the rules onboarding screen: the generated component, seen as RulesListener, receives
 * this fragment cast to RulesController, and a flag turns every inject call after the first into a
 * no-op.
 */
package lt.telrimex.aciu.features.onboarding.rules;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.onboarding.BaseOnboardingFragment;
import features.rules.args.RulesListener;

/**
 * Hilt base of RulesController: injects the controller through RulesListener, once.
 */
public abstract class RulesBaseFragment extends BaseOnboardingFragment {
    private boolean injected = false;

    @Override
    protected void inject() {
        if (!injected) {
            // Set before the call, so a throwing injection is not repeated.
            injected = true;
            ((RulesListener) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectRulesController((RulesController) UnsafeCasts.unsafeCast(this));
        }
    }
}
