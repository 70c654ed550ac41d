package app.di2;

public final class CatalogFactory implements J6.d_2 {
  /**
   * Wraps provideGsonConverterFactory(settings); SyncSchedulerFactory and SessionRepositoryFactory
   * take this mb.a_2 type as their last argument.
   */
  public static mb.a_2 provideCatalog(AppModule instance,
      D5.e_2 settings) {
    return J6.c_2.d(instance.provideGsonConverterFactory(settings));
  }
}
