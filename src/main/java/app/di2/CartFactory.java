package app.di2;

import app.api.ShopApi;

import app.repository.OnboardingRepository;

import scheduler.SchedulerProvider;

public final class CartFactory implements J6.d_2 {
  /**
   * Forwards api and schedulers to provideLocationRepository and returns the J6.c_2.d result.
   */
  public static OnboardingRepository provideCart(RepositoryModule instance,
      ShopApi api, SchedulerProvider schedulers) {
    return J6.c_2.d(instance.provideLocationRepository(api, schedulers));
  }
}
