package app.di2;

import prefs.PreferenceStore;

import android.app.Application;

public final class PreferencesFactory implements J6.d_2 {
  /**
   * Only the Application is used; it goes straight to provideImageCache.
   */
  public static PreferenceStore providePreferences(AppModule instance,
      Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideImageCache(application));
  }
}
