/*
 * Static helpers that each assign one object to a MaximaApp field, with no return value and no
 * null check.
 */
package lt.telrimex.app;

import app.auth2.AccountStore;
import app.auth2.PreferencesStore;
import app.buglife.BugLifeWrapper;
import app.localization.AppStringRepository;
import app.network2.AppLifecycleObserver;
import app.repository.AuthTokenService;
import app.repository.ProfileApi;
import app.repository.TranslationRepository;

public final class MaximaAppSetters {

  /**
   * The method names here do not say which field each one fills; this one stores the AccountStore
   * in accountHelper.
   */
  public static void setRepository(MaximaApp instance, AccountStore accountHelper) {
       instance.accountHelper = accountHelper;
  }

  /**
   * Stores the AppLifecycleObserver in appLifeCycleObserver.
   */
  public static void setNetworkClient(MaximaApp instance, AppLifecycleObserver appLifeCycleObserver) {
       instance.appLifeCycleObserver = appLifeCycleObserver;
  }

  public static void setPreferences(MaximaApp instance, PreferencesStore appSharedPreferences) {
       instance.appSharedPreferences = appSharedPreferences;
  }

  public static void setConfig(MaximaApp instance, AppStringRepository appStringRepository) {
       instance.appStringRepository = appStringRepository;
  }

  public static void setAnalytics(MaximaApp instance, BugLifeWrapper bugLifeWrapper) {
       instance.bugLifeWrapper = bugLifeWrapper;
  }

  /**
   * Writes the AuthTokenService to loginRepository.
   */
  public static void setDatabase(MaximaApp instance, AuthTokenService loginRepository) {
       instance.loginRepository = loginRepository;
  }

  /**
   * Stores the ProfileApi in profileRepository.
   */
  public static void setSecurity(MaximaApp instance, ProfileApi profileRepository) {
       instance.profileRepository = profileRepository;
  }

  public static void setSettings(MaximaApp instance, TranslationRepository translationsRepository) {
       instance.translationsRepository = translationsRepository;
  }
}
