/*
 * Yields an HttpLoggingInterceptor from AppModule.provideHttpLoggingInterceptor, which takes no
 * inputs, and rejects null with NullPointerException.
 */
package app.di2;

import app.network.HttpLoggingInterceptor;

public final class NetworkStatusFactory implements ModuleFactory {
  public static HttpLoggingInterceptor provideNetworkStatus(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor());
  }
}
