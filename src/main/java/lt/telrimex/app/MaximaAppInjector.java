/*
 * Declares a single inject method taking a MaximaApp; BaseAppComponent implements it.
 */
package lt.telrimex.app;

public interface MaximaAppInjector {

  void inject(MaximaApp instance);
}
