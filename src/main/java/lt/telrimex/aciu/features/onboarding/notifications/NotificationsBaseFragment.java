/*
 * Injects the notifications onboarding screen: the generated component, seen as
 * NotificationListener, receives this fragment cast to NotificationsController, and a flag makes
 * any later inject call do nothing.
 */
package lt.telrimex.aciu.features.onboarding.notifications;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.onboarding.BaseOnboardingFragment;
import app.notification.listener.NotificationListener;

/**
 * Hilt base of NotificationsController: injects the controller through NotificationListener, once.
 */
public abstract class NotificationsBaseFragment extends BaseOnboardingFragment {
    private boolean injected = false;

    @Override
    protected void inject() {
        if (!injected) {
            // Set before the call, so an injection that throws is not attempted again.
            injected = true;
            ((NotificationListener) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectNotificationsController((NotificationsController) UnsafeCasts.unsafeCast(this));
        }
    }
}
