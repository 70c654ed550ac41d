package app.di2;

import app.api.ShopApi;

import app.repository.OnboardingRepository;

import app.scheduler.SchedulerProvider;

public final class CartFactory implements ModuleFactory {
  /**
   * Forwards api and schedulers to provideLocationRepository and returns the dagger.internal.Preconditions.d result.
   */
  public static OnboardingRepository provideCart(RepositoryModule instance,
      ShopApi api, SchedulerProvider schedulers) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocationRepository(api, schedulers));
  }
}
