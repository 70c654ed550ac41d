/*
 * Declares a single inject method taking a LauncherActivity; BaseActivity implements it.
 */
package lt.telrimex.app;

public interface LauncherActivityInjector {

  void inject(LauncherActivity instance);
}
