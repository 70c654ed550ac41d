package app.di2;

import app.api.ShopApi;

public final class ApiClientFactory implements ModuleFactory {
  /**
   * Builds ShopApi from a retrofit2.Retrofit; most RepositoryModule factories in this package take this type.
   */
  public static ShopApi provideApiClient(AppModule instance,
      retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionApi(retrofit));
  }
}
