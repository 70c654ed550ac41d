package app.di2;

import api.ScanAndGoApi;

public final class RetrofitFactory implements J6.d_2 {
  /**
   * Builds the ScanAndGoApi that ScanAndGoFactory takes, from a kb.K_2.
   */
  public static ScanAndGoApi provideRetrofit(AppModule instance,
      kb.K_2 builder) {
    return J6.c_2.d(instance.provideProfileApi(builder));
  }
}
