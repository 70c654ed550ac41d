package app.di2;

import app.network.HttpErrorParser;

public final class SessionRepositoryFactory implements J6.d_2 {
  /**
   * Takes the same inputs as SyncSchedulerFactory, plus errorMapper, which is passed first.
   */
  public static kb.K_2 provideSessionRepository(AppModule instance,
      HttpErrorParser errorMapper, Pa.z_2 config, mb.a_2 retrofitBuilder) {
    return J6.c_2.d(instance.provideRetrofitWithErrorMapper(errorMapper, config, retrofitBuilder));
  }
}
