package lt.telrimex.app;

/**
 * Data-binding variable ids, as the data-binding compiler generates them: `_all` first, then the
 * layouts' variables in alphabetical order (every data-binding layout declares only `viewModel`).
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
