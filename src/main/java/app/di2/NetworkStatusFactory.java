package app.di2;

import app.network.HomeRepository;

public final class NetworkStatusFactory implements J6.d_2 {
  /**
   * Only the module is used; the HomeRepository comes from provideHttpLoggingInterceptor.
   */
  public static HomeRepository provideNetworkStatus(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor());
  }
}
