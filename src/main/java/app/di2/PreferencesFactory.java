/*
 * Provides a PreferenceStore created by AppModule.provideImageCache from the Application, and a
 * null result throws NullPointerException.
 */
package app.di2;

import app.image.cache.PreferenceStore;

import android.app.Application;

public final class PreferencesFactory implements ModuleFactory {
  public static PreferenceStore providePreferences(AppModule instance,
      Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideImageCache(application));
  }
}
