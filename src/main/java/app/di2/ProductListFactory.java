package app.di2;

import app.image.prefetch.ImagePrefetcher;

import app.image.prefetch.ImageRequestFactory;

public final class ProductListFactory implements ModuleFactory {
  /**
   * Returns provideImageLoader's result for the given imageFactory, run through dagger.internal.Preconditions.d.
   */
  public static ImagePrefetcher provideProductList(AppModule instance,
      ImageRequestFactory imageFactory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideImageLoader(imageFactory));
  }
}
