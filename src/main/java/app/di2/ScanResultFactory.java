package app.di2;

import app.repository.BirthdayImagesService;

import app.api.ShopApi;

import scheduler.SchedulerProvider;

public final class ScanResultFactory implements J6.d_2 {
  /**
   * Forwards api and schedulers unchanged to provideNewsRepository and returns the J6.c_2.d
   * result.
   */
  public static BirthdayImagesService provideScanResult(RepositoryModule instance,
      ShopApi api, SchedulerProvider schedulers) {
    return J6.c_2.d(instance.provideNewsRepository(api, schedulers));
  }
}
