package app.notification.listener;

import lt.telrimex.aciu.features.onboarding.notifications.NotificationsController;

/**
 * Injector of the onboarding notification consent screen: sets the fields of the NotificationsController it is given.
 */
public interface NotificationListener {
    void injectNotificationsController(NotificationsController controller);
}
