/*
 * Provides a RestrictionManager built by AppModule.provideHomeFactory from the account store, and
 * a null result throws NullPointerException.
 */
package app.di2;

import app.auth2.AccountStore;

import lt.telrimex.aciu.features.home.RestrictionManager;

public final class HomeFeatureFactory implements ModuleFactory {
  public static RestrictionManager provideHomeFeature(AppModule instance,
      AccountStore accountStore) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHomeFactory(accountStore));
  }
}
