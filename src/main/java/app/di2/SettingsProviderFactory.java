package app.di2;

public final class SettingsProviderFactory implements ModuleFactory {
  /**
   * Needs nothing but the module; yields the com.google.gson.Gson type that CatalogFactory takes.
   */
  public static com.google.gson.Gson provideSettingsProvider(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
