/*
 * Produces a Retrofit from an error parser, an OkHttpClient and a GsonConverterFactory via
 * AppModule.provideRetrofitWithErrorMapper.
 */
package app.di2;

import app.network.HttpErrorParser;

public final class SessionRepositoryFactory implements ModuleFactory {
  public static retrofit2.Retrofit provideSessionRepository(AppModule instance,
      HttpErrorParser errorMapper, okhttp3.OkHttpClient config, retrofit2.converter.gson.GsonConverterFactory retrofitBuilder) {
    // A null Retrofit throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofitWithErrorMapper(errorMapper, config, retrofitBuilder));
  }
}
