package shopinject;

import lt.telrimex.aciu.features.shop.v2.ShopFragment;

/**
 * Contract for filling the injected fields of a ShopFragment.
 */
public interface ShopFragmentInjector {

    void inject(final ShopFragment fragment);
}
