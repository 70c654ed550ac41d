/*
 * Supplies a SettingsApi built by RepositoryModule.provideSettingRepository from a Setting box,
 * the shop API, schedulers and an AppCache box.
 */
package app.di2;

import io.objectbox.Box;

import lt.telrimex.aciu.model.AppCache;
import lt.telrimex.aciu.model.Setting;

import app.api.ShopApi;

import app.scheduler.SchedulerProvider;

import app.repository.SettingsApi;

public final class SettingsCacheFactory implements ModuleFactory {
  public static SettingsApi provideSettingsCache(RepositoryModule instance,
      Box<Setting> settingBox, ShopApi api, SchedulerProvider schedulers, Box<AppCache> timeBox) {
    // Arguments keep their declared order, and a null result throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSettingRepository(settingBox, api, schedulers, timeBox));
  }
}
