package app.di2;

public final class SyncSchedulerFactory implements ModuleFactory {
  /**
   * Builds a retrofit2.Retrofit from okhttp3.OkHttpClient and retrofit2.converter.gson.GsonConverterFactory through provideUnauthenticatedRetrofit, with no error
   * mapper.
   */
  public static retrofit2.Retrofit provideSyncScheduler(AppModule instance,
      okhttp3.OkHttpClient config, retrofit2.converter.gson.GsonConverterFactory interceptor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUnauthenticatedRetrofit(config, interceptor));
  }
}
