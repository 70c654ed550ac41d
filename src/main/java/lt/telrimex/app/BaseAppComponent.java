package lt.telrimex.app;

import app.injection.components.AppComponents;
import app.injection.component.ComponentBuilders;
import app.injection.generated.GeneratedComponent;

/**
 * A concrete subclass must implement inject for MaximaApp and the listed builder interfaces.
 */
public abstract class BaseAppComponent implements AppComponents.Builder, ComponentBuilders.ViewBuilder,
    GeneratedComponent, MaximaAppInjector {

}
