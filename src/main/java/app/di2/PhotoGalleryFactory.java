/*
 * Supplies a PhotoRepository built by RepositoryModule.providePhotoRepository from a PhotoItem
 * box, the shop API, the Application and schedulers.
 */
package app.di2;

import android.app.Application;

import io.objectbox.Box;

import lt.telrimex.aciu.model.PhotoItem;

import app.api.ShopApi;

import app.scheduler.SchedulerProvider;

import app.repository.PhotoRepository;

public final class PhotoGalleryFactory implements ModuleFactory {
  public static PhotoRepository providePhotoGallery(RepositoryModule instance,
      Box<PhotoItem> photoBox, ShopApi api, Application application,
      SchedulerProvider schedulers) {
    // Inputs pass through unchanged and in order, and a null repository throws
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePhotoRepository(photoBox, api, application, schedulers));
  }
}
