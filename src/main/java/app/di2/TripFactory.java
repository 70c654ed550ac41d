package app.di2;

import app.api.ShopApi;

import scheduler.SchedulerProvider;

import app.repository.PurchaseHistoryApi;

public final class TripFactory implements J6.d_2 {
  /**
   * Forwards api and schedulers to provideScanRepository and returns the J6.c_2.d result.
   */
  public static PurchaseHistoryApi provideTrip(RepositoryModule instance, ShopApi api,
      SchedulerProvider schedulers) {
    return J6.c_2.d(instance.provideScanRepository(api, schedulers));
  }
}
