/*
 * Exposes the application Context from AppModule.provideAppContext, and a null result throws
 * NullPointerException.
 */
package app.di2;

import android.app.Application;
import android.content.Context;

public final class ContextFactory implements ModuleFactory {
  public static Context provideContext(AppModule instance, Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppContext(application));
  }
}
