package cartinject;

import lt.telrimex.aciu.features.sg.cart.SGCartFragment;

/**
 * Contract for filling the injected fields of an SGCartFragment.
 */
public interface AlertDialogs {

    void inject(final SGCartFragment fragment);
}
