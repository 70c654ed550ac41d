/*
 * Builds a LoyaltyCardApi via RepositoryModule.provideLoginRepository from the shop API,
 * schedulers and account store.
 */
package app.di2;

import app.api.ShopApi;

import app.auth2.AccountStore;

import app.repository.LoyaltyCardApi;

import app.scheduler.SchedulerProvider;

public final class OfferDetailFactory implements ModuleFactory {
  public static LoyaltyCardApi provideOfferDetail(RepositoryModule instance,
      ShopApi api, SchedulerProvider schedulers, AccountStore accountStore) {
    // A null from the module throws NullPointerException instead of being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLoginRepository(api, schedulers, accountStore));
  }
}
