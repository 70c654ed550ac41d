/*
 * Merges Hilt activity-retained component and entry-point interfaces into one abstract type with
 * no members of its own.
 */
package lt.telrimex.app;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Despite its name, it extends no fragment class and only collects interfaces, leaving their
 * methods to a subclass.
 */
public abstract class BaseFragment implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

}
