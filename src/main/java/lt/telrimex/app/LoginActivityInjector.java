/*
 * Declares a single inject method taking a LoginActivity; BaseActivity implements it.
 */
package lt.telrimex.app;

public interface LoginActivityInjector {

  void inject(LoginActivity instance);
}
