/*
 * Injects the onboarding success screen: the generated component, seen as NotificationCallback,
 * receives this fragment cast to SuccessController through injectSuccessController, and a flag
 * makes every later inject call do nothing.
 */
package lt.telrimex.aciu.features.onboarding.success;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.onboarding.BaseOnboardingFragment;
import app.notification.args.NotificationCallback;

/**
 * Hilt base of SuccessController: injects the controller through NotificationCallback, once.
 */
public abstract class SuccessBaseFragment extends BaseOnboardingFragment {
    private boolean injected = false;

    @Override
    protected void inject() {
        if (!injected) {
            // Set first, so an injection that throws is not run again.
            injected = true;
            ((NotificationCallback) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectSuccessController((SuccessController) UnsafeCasts.unsafeCast(this));
        }
    }
}
