package lt.telrimex.app;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A concrete subclass must implement inject for MaximaApp and the listed builder interfaces.
 */
public abstract class BaseAppComponent implements ActivityRetainedComponentBuilderEntryPoint, ViewComponentBuilderEntryPoint,
    GeneratedComponent, MaximaAppInjector {

}
