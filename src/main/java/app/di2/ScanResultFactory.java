package app.di2;

import app.repository.BirthdayImagesService;

import app.api.ShopApi;

import app.scheduler.SchedulerProvider;

public final class ScanResultFactory implements ModuleFactory {
  /**
   * Forwards api and schedulers unchanged to provideNewsRepository and returns the dagger.internal.Preconditions.d
   * result.
   */
  public static BirthdayImagesService provideScanResult(RepositoryModule instance,
      ShopApi api, SchedulerProvider schedulers) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNewsRepository(api, schedulers));
  }
}
