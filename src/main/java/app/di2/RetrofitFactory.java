package app.di2;

import app.api.ScanAndGoApi;

public final class RetrofitFactory implements ModuleFactory {
  /**
   * Builds the ScanAndGoApi that ScanAndGoFactory takes, from a retrofit2.Retrofit.
   */
  public static ScanAndGoApi provideRetrofit(AppModule instance,
      retrofit2.Retrofit builder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProfileApi(builder));
  }
}
