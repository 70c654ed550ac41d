package app.di2;

public final class SettingsProviderFactory implements J6.d_2 {
  /**
   * Needs nothing but the module; yields the D5.e_2 type that CatalogFactory takes.
   */
  public static D5.e_2 provideSettingsProvider(AppModule instance) {
    return J6.c_2.d(instance.provideGson());
  }
}
