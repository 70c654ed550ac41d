package lt.telrimex.aciu.features.terms;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Base of the terms and conditions screen: injects {@link TermsAndConditionsController} through {@link Injector} at
 * most once per instance (both onAttach overloads reach inject()).
 */
public abstract class TermsAndConditionsControllerHilt extends BaseTopBarFragment {

    /** The component's side of the injection. */
    public interface Injector {
        void injectTermsAndConditionsController(TermsAndConditionsController controller);
    }

    private boolean injected = false;

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            Injector component = (Injector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
            component.injectTermsAndConditionsController((TermsAndConditionsController) UnsafeCasts.unsafeCast(this));
        }
    }
}
