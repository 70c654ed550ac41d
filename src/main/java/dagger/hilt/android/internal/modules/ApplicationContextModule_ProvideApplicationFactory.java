package dagger.hilt.android.internal.modules;

import android.app.Application;

/** What Dagger generates beside ApplicationContextModule: the application the app's component is built with. */
public final class ApplicationContextModule_ProvideApplicationFactory {
  public static Application provideApplication(ApplicationContextModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
