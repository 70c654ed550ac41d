package app.notification.args;

import lt.telrimex.aciu.features.onboarding.success.SuccessController;

/**
 * Injector of the onboarding success screen: sets the fields of the SuccessController it is given.
 */
public interface NotificationCallback {
    void injectSuccessController(SuccessController controller);
}
