package app.di2;

public final class CatalogFactory implements ModuleFactory {
  /**
   * Wraps provideGsonConverterFactory(settings); SyncSchedulerFactory and SessionRepositoryFactory
   * take this retrofit2.converter.gson.GsonConverterFactory type as their last argument.
   */
  public static retrofit2.converter.gson.GsonConverterFactory provideCatalog(AppModule instance,
      com.google.gson.Gson settings) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory(settings));
  }
}
