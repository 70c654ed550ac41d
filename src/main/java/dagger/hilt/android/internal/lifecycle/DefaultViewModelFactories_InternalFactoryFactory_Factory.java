package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import java.util.Map;

/** What Dagger generates for Hilt's view-model factory: the factory over the app's Hilt view models. */
public final class DefaultViewModelFactories_InternalFactoryFactory_Factory {
  public static DefaultViewModelFactories.InternalFactoryFactory newInstance(
      Map<Class<?>, Boolean> keySet, ViewModelComponentBuilder viewModelComponentBuilder) {
    return new DefaultViewModelFactories.InternalFactoryFactory(keySet, viewModelComponentBuilder);
  }
}
