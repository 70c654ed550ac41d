package app.di2;

public final class SyncSchedulerFactory implements J6.d_2 {
  /**
   * Builds a kb.K_2 from Pa.z_2 and mb.a_2 through provideUnauthenticatedRetrofit, with no error
   * mapper.
   */
  public static kb.K_2 provideSyncScheduler(AppModule instance,
      Pa.z_2 config, mb.a_2 interceptor) {
    return J6.c_2.d(instance.provideUnauthenticatedRetrofit(config, interceptor));
  }
}
