/*
 * Provides a NotificationSettingsApi from RepositoryModule.provideReceiptRepository, given the
 * shop API and schedulers, and a null result throws NullPointerException.
 */
package app.di2;

import app.api.ShopApi;

import app.repository.NotificationSettingsApi;

import app.scheduler.SchedulerProvider;

public final class ShopDetailFactory implements ModuleFactory {
  public static NotificationSettingsApi provideShopDetail(RepositoryModule instance,
      ShopApi api, SchedulerProvider schedulers) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReceiptRepository(api, schedulers));
  }
}
