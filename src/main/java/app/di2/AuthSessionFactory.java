/*
 * Supplies an OkHttpClient by handing a builder, the Application and three interceptors to
 * AppModule.provideOkHttpClient.
 */
package app.di2;

import android.app.Application;

import app.network.HttpLoggingInterceptor;

import app.network.AuthInterceptor2;

import app.network.AuthInterceptor;

public final class AuthSessionFactory implements ModuleFactory {
  public static okhttp3.OkHttpClient provideAuthSession(AppModule instance,
      okhttp3.OkHttpClient.Builder builder, Application application,
      AuthInterceptor2 authInterceptor2, HttpLoggingInterceptor authInterceptor,
      AuthInterceptor httpLoggingInterceptor) {
    // Arguments pass in declared order; a null from the module makes checkNotNullFromProvides
    // throw NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(builder, application, authInterceptor2, authInterceptor, httpLoggingInterceptor));
  }
}
