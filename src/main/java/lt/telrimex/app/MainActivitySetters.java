package lt.telrimex.app;

import app.notification.DeepLinkParser;
import app.notification.PendingNotificationStore;
import app.image.cache.PreferenceStore;

/**
 * Each setter writes one MainActivity field directly. The field written follows the parameter, not
 * the method name.
 */
public final class MainActivitySetters {

  public static void setNavigator(MainActivity instance, DeepLinkParser appNotificationOpenHandler) {
       instance.appNotificationOpenHandler = appNotificationOpenHandler;
  }

  /**
   * Stores an app.image.cache.PreferenceStore in imageManager. This is a different type from the
   * app.auth2.PreferencesStore used by LauncherActivitySetters.
   */
  public static void setPresenter(MainActivity instance, PreferenceStore imageManager) {
       instance.imageManager = imageManager;
  }

  public static void setSession(MainActivity instance, PendingNotificationStore notificationProvider) {
       instance.notificationProvider = notificationProvider;
  }
}
