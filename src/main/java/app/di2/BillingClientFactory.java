package app.di2;

import android.app.Application;

import app.auth2.PreferencesStore;

import app.biometrics.BiometricsUtils;

import app.biometrics.BiometricsManager;

public final class BillingClientFactory implements ModuleFactory {
  /**
   * Builds the BillingClient through AppModule.provideBiometricsManager; the result passes through
   * dagger.internal.Preconditions.d before it is returned.
   */
  public static BiometricsManager provideBillingClient(AppModule instance,
      Application application, PreferencesStore preferences, BiometricsUtils biometricsUtils) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBiometricsManager(application, preferences, biometricsUtils));
  }
}
