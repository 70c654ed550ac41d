/*
 * Assigns a PendingNotificationStore to a LoginActivity's notificationProvider, the only field set
 * here.
 */
package lt.telrimex.app;

import app.notification.PendingNotificationStore;

public final class LoginActivitySetters {

  public static void setSession(LoginActivity instance, PendingNotificationStore notificationProvider) {
       instance.notificationProvider = notificationProvider;
  }
}
