package app.di2;

import app.api.ShopApi;

import app.repository.NotificationSettingsApi;

import scheduler.SchedulerProvider;

public final class ShopDetailFactory implements J6.d_2 {
  public static NotificationSettingsApi provideShopDetail(RepositoryModule instance,
      ShopApi api, SchedulerProvider schedulers) {
    return J6.c_2.d(instance.provideReceiptRepository(api, schedulers));
  }
}
