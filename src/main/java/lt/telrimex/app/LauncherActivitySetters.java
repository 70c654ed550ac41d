/*
 * Static helpers that each assign one object to a LauncherActivity field, so those fields must be
 * visible from this package.
 */
package lt.telrimex.app;

import app.auth2.PreferencesStore;
import app.notification.DeepLinkParser;
import app.notification.PendingNotificationStore;

public final class LauncherActivitySetters {

  /**
   * Stores the DeepLinkParser in appNotificationOpenHandler; setter names here do not name the
   * field they assign.
   */
  public static void setNavigator(LauncherActivity instance, DeepLinkParser appNotificationOpenHandler) {
       instance.appNotificationOpenHandler = appNotificationOpenHandler;
  }

  public static void setPreferences(LauncherActivity instance, PreferencesStore appSharedPreferences) {
       instance.appSharedPreferences = appSharedPreferences;
  }

  /**
   * A plain assignment with no null check, so passing null clears the presenter.
   */
  public static void setListener(LauncherActivity instance, LauncherActivity.LauncherPresenter launcherPresenter) {
       instance.launcherPresenter = launcherPresenter;
  }

  public static void setSession(LauncherActivity instance, PendingNotificationStore notificationProvider) {
       instance.notificationProvider = notificationProvider;
  }
}
