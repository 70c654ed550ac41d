/*
 * Declares a single inject method taking a MainActivity; BaseActivity implements it.
 */
package lt.telrimex.app;

public interface MainActivityInjector {

  void inject(MainActivity instance);
}
