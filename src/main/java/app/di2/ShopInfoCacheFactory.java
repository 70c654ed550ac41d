/*
 * Builds a ShopInfoRepository2 via RepositoryModule.provideShopInfoRepository from a ShopInfo box,
 * the shop API, schedulers and an AppCache box.
 */
package app.di2;

import app.repository.ShopInfoRepository2;

import io.objectbox.Box;

import lt.telrimex.aciu.model.AppCache;
import lt.telrimex.aciu.model.ShopInfo;

import app.api.ShopApi;

import app.scheduler.SchedulerProvider;

public final class ShopInfoCacheFactory implements ModuleFactory {
  public static ShopInfoRepository2 provideShopInfoCache(RepositoryModule instance,
      Box<ShopInfo> shopBox, ShopApi api, SchedulerProvider schedulers, Box<AppCache> timeBox) {
    // Inputs are forwarded unchanged, and a null from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideShopInfoRepository(shopBox, api, schedulers, timeBox));
  }
}
