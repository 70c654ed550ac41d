/*
 * Obtains a KeyguardManager for the Application through AppModule.provideKeyguardManager and
 * throws NullPointerException if the module returns null.
 */
package app.di2;

import android.app.Application;

import android.app.KeyguardManager;

public final class KeyguardManagerFactory implements ModuleFactory {
  public static KeyguardManager provideKeyguardManager(AppModule instance,
      Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideKeyguardManager(application));
  }
}
