/*
 * Builds a PinRepository2 from the shop API, account store and schedulers through
 * RepositoryModule.provideTransactionRepository.
 */
package app.di2;

import app.api.ShopApi;

import app.auth2.AccountStore;

import app.scheduler.SchedulerProvider;

import app.repository.PinRepository2;

public final class CheckoutFactory implements ModuleFactory {
  public static PinRepository2 provideCheckout(RepositoryModule instance, ShopApi api,
      AccountStore accountStore, SchedulerProvider schedulers) {
    // A null result throws NullPointerException rather than being provided.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTransactionRepository(api, accountStore, schedulers));
  }
}
