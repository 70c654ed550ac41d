package app.di2;

import app.api.ShopApi;

import app.auth2.AccountStore;

import app.repository.LoyaltyCardApi;

import scheduler.SchedulerProvider;

public final class OfferDetailFactory implements J6.d_2 {
  /**
   * Forwards api, schedulers and accountStore to provideLoginRepository in the order they are
   * declared.
   */
  public static LoyaltyCardApi provideOfferDetail(RepositoryModule instance,
      ShopApi api, SchedulerProvider schedulers, AccountStore accountStore) {
    return J6.c_2.d(instance.provideLoginRepository(api, schedulers, accountStore));
  }
}
