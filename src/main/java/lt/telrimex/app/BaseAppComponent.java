/*
 * Combines Hilt application-level entry points with MaximaAppInjector in one abstract type.
 */
package lt.telrimex.app;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Its body is empty, so a concrete subclass must supply inject(MaximaApp) and each entry-point
 * method.
 */
public abstract class BaseAppComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ViewComponentBuilderEntryPoint,
    GeneratedComponent, MaximaAppInjector {

}
