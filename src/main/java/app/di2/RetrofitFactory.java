package app.di2;

import api.ScanAndGoApi;

public final class RetrofitFactory implements J6.d_2 {
  /**
   * Builds the ScanAndGoApi that ScanAndGoFactory takes, from a retrofit2.Retrofit.
   */
  public static ScanAndGoApi provideRetrofit(AppModule instance,
      retrofit2.Retrofit builder) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideProfileApi(builder));
  }
}
