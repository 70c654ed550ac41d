package app.di2;

import app.api.ShopApi;

import app.scheduler.SchedulerProvider;

import app.repository.PurchaseHistoryApi;

public final class TripFactory implements ModuleFactory {
  /**
   * Forwards api and schedulers to provideScanRepository and returns the dagger.internal.Preconditions.d result.
   */
  public static PurchaseHistoryApi provideTrip(RepositoryModule instance, ShopApi api,
      SchedulerProvider schedulers) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideScanRepository(api, schedulers));
  }
}
