package shopqrinject;

import lt.telrimex.aciu.features.shop.qr.ShopQrController;

/**
 * Contract for filling the injected fields of a ShopQrController.
 */
public interface ShopQrInjector {

    void inject(final ShopQrController fragment);
}
