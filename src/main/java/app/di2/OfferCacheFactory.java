/*
 * Provides an OffersApi from RepositoryModule.provideOfferRepository, combining three ObjectBox
 * boxes, the shop API and schedulers.
 */
package app.di2;

import io.objectbox.Box;

import lt.telrimex.aciu.model.AppCache;
import lt.telrimex.aciu.model.OfferInfo;
import lt.telrimex.aciu.model.OfferPage;

import app.api.ShopApi;

import app.scheduler.SchedulerProvider;

import app.repository.OffersApi;

public final class OfferCacheFactory implements ModuleFactory {
  public static OffersApi provideOfferCache(RepositoryModule instance,
      Box<OfferInfo> offerBox, ShopApi api, SchedulerProvider schedulers, Box<AppCache> timeBox,
      Box<OfferPage> offerBox2) {
    // Boxes and services pass in the declared order of offers, API, schedulers, cache and pages; a
    // null result throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOfferRepository(offerBox, api, schedulers, timeBox, offerBox2));
  }
}
