package app.di2;

import android.app.Application;

import app.auth2.PreferencesStore;

import biometrics.BiometricsUtils;

import biometrics.BillingClient;

public final class BillingClientFactory implements J6.d_2 {
  /**
   * Builds the BillingClient through AppModule.provideBiometricsManager; the result passes through
   * dagger.internal.Preconditions.d before it is returned.
   */
  public static BillingClient provideBillingClient(AppModule instance,
      Application application, PreferencesStore preferences, BiometricsUtils biometricsUtils) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBiometricsManager(application, preferences, biometricsUtils));
  }
}
