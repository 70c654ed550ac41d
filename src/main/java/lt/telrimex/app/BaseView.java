package lt.telrimex.app;

import app.injection.base.HasBroadcastReceiverInjector;
import app.injection.generated.GeneratedComponent;

/**
 * Declares no members. A concrete subclass must supply the broadcast receiver injector methods.
 */
public abstract class BaseView implements HasBroadcastReceiverInjector,
    GeneratedComponent {

}
