package app.di2;

import android.app.Application;

import app.network.HomeRepository;

import app.network.AuthInterceptor2;

import app.network.AuthInterceptor;

public final class AuthSessionFactory implements J6.d_2 {
  /**
   * Arguments reach provideOkHttpClient in the order AuthInterceptor2, HomeRepository,
   * AuthInterceptor; keep that order when editing this method.
   */
  public static okhttp3.OkHttpClient provideAuthSession(AppModule instance,
      okhttp3.OkHttpClient.a_2 builder, Application application,
      AuthInterceptor2 authInterceptor2, HomeRepository authInterceptor,
      AuthInterceptor httpLoggingInterceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(builder, application, authInterceptor2, authInterceptor, httpLoggingInterceptor));
  }
}
