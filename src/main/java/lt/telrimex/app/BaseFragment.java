package lt.telrimex.app;

import app.injection.base.HasFragmentInjector;
import app.injection.component.ComponentBuilders;
import app.injection.component.FragmentBuilders;
import app.injection.generated.GeneratedComponent;

/**
 * Declares no members. A concrete subclass must implement every method of the listed interfaces.
 */
public abstract class BaseFragment implements HasFragmentInjector, FragmentBuilders.FragmentBuilder,
    ComponentBuilders.FragmentBuilder, GeneratedComponent {

}
