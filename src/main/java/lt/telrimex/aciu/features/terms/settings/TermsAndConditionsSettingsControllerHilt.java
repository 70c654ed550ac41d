package lt.telrimex.aciu.features.terms.settings;

import app.account.TermsSettingsCallback;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Base of the terms settings screen: hands {@link TermsAndConditionsSettingsController} to the component's
 * {@link TermsSettingsCallback} at most once per instance (both onAttach overloads reach inject()).
 */
public abstract class TermsAndConditionsSettingsControllerHilt extends BaseTopBarFragment {

    private boolean injected = false;

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            TermsSettingsCallback component =
                (TermsSettingsCallback) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
            component.onTermsSettingsReady((TermsAndConditionsSettingsController) UnsafeCasts.unsafeCast(this));
        }
    }
}
