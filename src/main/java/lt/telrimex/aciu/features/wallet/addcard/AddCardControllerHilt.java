package lt.telrimex.aciu.features.wallet.addcard;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import lt.telrimex.aciu.base.fragment.BaseTopBarFragment;

/**
 * Base of the add-card screen: injects {@link AddCardViewController} through {@link Injector} at most once per
 * instance (both onAttach overloads reach inject()).
 */
public abstract class AddCardControllerHilt extends BaseTopBarFragment {

    /** The component's side of the injection. */
    public interface Injector {
        void injectAddCardViewController(AddCardViewController addCardViewController);
    }

    private boolean injected = false;

    @Override
    protected void inject() {
        // The flag is set first, so a failed injection is not retried.
        if (!injected) {
            injected = true;
            Injector component = (Injector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
            component.injectAddCardViewController((AddCardViewController) UnsafeCasts.unsafeCast(this));
        }
    }
}
