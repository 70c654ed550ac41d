/*
 * Joins Hilt's service component, its builder entry point and GeneratedComponent in one abstract
 * type with no members.
 */
package lt.telrimex.app;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseScreen implements ServiceComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    GeneratedComponent {

}
