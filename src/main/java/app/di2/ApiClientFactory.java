package app.di2;

import app.api.ShopApi;

public final class ApiClientFactory implements J6.d_2 {
  /**
   * Builds ShopApi from a kb.K_2; most RepositoryModule factories in this package take this type.
   */
  public static ShopApi provideApiClient(AppModule instance,
      kb.K_2 retrofit) {
    return J6.c_2.d(instance.provideSessionApi(retrofit));
  }
}
