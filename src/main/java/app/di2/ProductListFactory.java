package app.di2;

import app.image.prefetch.ImagePrefetcher;

import app.image.prefetch.ImageRequestFactory;

public final class ProductListFactory implements J6.d_2 {
  /**
   * Returns provideImageLoader's result for the given imageFactory, run through J6.c_2.d.
   */
  public static ImagePrefetcher provideProductList(AppModule instance,
      ImageRequestFactory imageFactory) {
    return J6.c_2.d(instance.provideImageLoader(imageFactory));
  }
}
