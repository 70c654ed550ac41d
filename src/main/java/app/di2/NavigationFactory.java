/*
 * Supplies an OkHttpClient from AppModule.provideOkHttpClientWithInterceptors, taking the
 * Application and a builder, and a null result throws NullPointerException.
 */
package app.di2;

import android.app.Application;

public final class NavigationFactory implements ModuleFactory {
  public static okhttp3.OkHttpClient provideNavigation(AppModule instance, Application application,
      okhttp3.OkHttpClient.Builder builder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientWithInterceptors(application, builder));
  }
}
