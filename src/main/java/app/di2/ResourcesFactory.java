/*
 * Exposes Resources for a Context through AppModule.provideResources and throws
 * NullPointerException if the module returns null.
 */
package app.di2;

import android.content.Context;

import android.content.res.Resources;

public final class ResourcesFactory implements ModuleFactory {
  public static Resources provideResources(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideResources(context));
  }
}
