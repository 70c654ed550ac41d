/*
 * Builds a single ModelProvider from the module list when the class initializes and sends every
 * get lookup to it.
 */
package providers;

import model.ModelProvider;
import model.ViewModel;

public class Providers {

  private static final ModelProvider provider = new ModelProvider(ModuleList.createModules());

  public static <T extends ViewModel> T get(final Class<T> modelClass) {
    return provider.get(modelClass);
  }
}
