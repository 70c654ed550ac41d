package lt.telrimex.app;

import app.injection.base.HasServiceInjector;
import app.injection.builders.ServiceBuilders;
import app.injection.generated.GeneratedComponent;

/**
 * Declares no members. A concrete subclass must supply the service injector and builder methods.
 */
public abstract class BaseScreen implements HasServiceInjector, ServiceBuilders.Builder,
    GeneratedComponent {

}
